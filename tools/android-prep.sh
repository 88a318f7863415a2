#!/usr/bin/env bash
# Usage: android-prep.sh <basedir> <build-dir> <app-package>
# 1) puts every unpacked AAR's classes.jar (+ libs/*.jar) into <build-dir>/classes
# 2) runs Debian aapt over src/main/res + every AAR's res -> R.java for the app and every library package,
#    plus a packaged resource apk <build-dir>/resources.ap_
# 3) writes com/android/tools/test_config.properties for Robolectric into <build-dir>/test-classes
set -euo pipefail
BASE="$1"; OUT="$2"; APP_PKG="$3"
AARS="$OUT/aars"; CLS="$OUT/classes"; GEN="$OUT/generated-sources/aapt"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$CLS" "$GEN" "$OUT/test-classes/com/android/tools" "$AARS"
# explode each AAR copied by maven-dependency-plugin:copy-dependencies (includeTypes=aar)
for f in "$OUT"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "$AARS/$n" ] && [ "$AARS/$n" -nt "$f" ] && continue
  rm -rf "$AARS/$n"; mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
  # make newer AAR value files digestible by Debian's aapt 1 (what aapt2 accepts but aapt 1 rejects)
  if [ -d "$AARS/$n/res" ]; then
    # resources for API >= 30 reference framework resources that Debian's framework-res (API 29) lacks
    find "$AARS/$n/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$AARS/$n/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
    # aapt 1 knows no <macro> (material >= 1.7): inline every @macro/name reference, then drop the macros
    mac=$(mktemp)
    find "$AARS/$n/res" -path '*/values*/*.xml' -print0 | xargs -0 -r grep -ho '<macro name="[^"]*">[^<]*</macro>' \
      | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' > "$mac" || true
    if [ -s "$mac" ]; then
      find "$AARS/$n/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$mac"
      find "$AARS/$n/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<macro name="[^"]*">[^<]*</macro>##g'
    fi
    rm -f "$mac"
    # aapt 1 rejects forward references @id/x to an id declared later with @+id/x
    find "$AARS/$n/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
done
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

S_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AARS"/*/; do
  d="${d%/}"
  if [ -f "$d/classes.jar" ]; then
    (cd "$CLS" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
    # Kotlin finds top-level functions and extension properties (core-ktx's View.isVisible) through these
    (cd "$CLS" && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null) || true
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$CLS" && unzip -qo "$j" -x 'META-INF/*'); done
  pkg=""; [ -f "$d/AndroidManifest.xml" ] && pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg:$d")
  fi
done
rm -f "$OUT/resources.ap_"; rm -rf "$GEN" "$OUT/aapt-symbols"; mkdir -p "$GEN" "$OUT/aapt-symbols"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  -I "$FW" -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT/aapt-symbols"
set +x
# one small R.java per library package: only the symbols in its AARs' R.txt, with the ids of the merged table
declare -A RTXT=()
EXTRA=()
for e in "${PKGS[@]}"; do
  pkg="${e%%:*}"; d="${e#*:}"
  if [ -s "$d/R.txt" ]; then RTXT[$pkg]="${RTXT[$pkg]:-} $d/R.txt"; else EXTRA+=("$pkg"); fi
done
for pkg in "${!RTXT[@]}"; do
  dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -f "$BASE/tools/lib-r.awk" <(cat ${RTXT[$pkg]}) "$OUT/aapt-symbols/R.txt" > "$dir/R.java"
done
if [ ${#EXTRA[@]} -gt 0 ]; then   # AARs without R.txt: let aapt write their full R
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" \
    -I "$FW" -J "$GEN" --extra-packages "$(IFS=:; echo "${EXTRA[*]}")"
fi
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep: ${#PKGS[@]} library R packages, apk $(stat -c %s "$OUT/resources.ap_") bytes"
