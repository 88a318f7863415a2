#!/usr/bin/env bash
# Usage: make-tls.sh <build-dir>  -> <build-dir>/tls/{server.p12,trust.p12} and <build-dir>/hosts
set -euo pipefail
OUT="$1/tls"; mkdir -p "$OUT"
HOSTS="tms.example api.tms.example api.company.example api.fieldline.example api.sales-app.example api.salesapp.example fleet.example tms.fleet.example api.example api.sales-backend.example tms.company.example tms.shipping.example"
printf '127.0.0.1 localhost %s\n::1 localhost\n' "$HOSTS" > "$1/hosts"
[ -f "$OUT/trust.p12" ] && exit 0
SAN="dns:localhost,ip:127.0.0.1"; for h in $HOSTS; do SAN="$SAN,dns:$h"; done
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=tms.example" \
  -ext "SAN=$SAN" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias server -keystore "$OUT/server.p12" -storepass changeit -rfc -file "$OUT/server.crt"
keytool -importcert -alias server -file "$OUT/server.crt" -keystore "$OUT/trust.p12" -storetype PKCS12 \
  -storepass changeit -noprompt
echo "make-tls: $OUT"
