/*
 * Walks the app from its launcher activity through up to three screens, printing each screen's
 * visible texts, saving a PNG of it under target/screens, and signing in when the login screen
 * appears. Native graphics mode makes draw() render real pixels. Each step advances the main
 * looper 4 s, then sleeps and idles 40 times so replies from other threads are handled. The next
 * screen is built from whatever intent the current one started, and the walk stops early once a
 * screen starts nothing.
 */
package com.galvatro.sales;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The start (mvn test -Pstart): the app from its launcher on the stand-in backend, screen by screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, PackageManager.MATCH_ALL);
        // Falls back to the splash class name if the manifest query finds no launcher activity.
        String launcher = found.isEmpty() ? "com.galvatro.sales.activity.SplashActivity" : found.get(0).activityInfo.name;
        launch.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcher));

        Activity screen = open(launch);
        // Runs at most 3 steps, and stops once a screen starts nothing.
        for (int step = 0; step < 3 && screen != null; step++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // 40 × 50 ms is 2 s of real time, letting work on other threads post results back,
            // which each idle then runs.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            show(screen);
            if (screen.getClass().getSimpleName().equals("LoginActivity")) signIn(screen);
            // Taken after sign-in, so a login screen yields the screen it opened.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The previous screen is left as is; only the new one is built.
            screen = next == null ? null : open(next);
        }
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void signIn(Activity login) {
        EditText user = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        user.setText("asha@galvatro.example");
        password.setText("asha@123");
        login.findViewById(R.id.btn_login).performClick();
        // peek leaves the started intent for start() to take as the next screen.
        Wait.until("the sign-in reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        System.out.println("SIGNED IN as asha@galvatro.example");
    }

    private void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        View root = screen.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("SCREEN " + name + ":" + texts);
        // Sized to the decor view's laid-out size; createBitmap throws if either is 0.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Named by simple class name, so a screen type seen twice overwrites its earlier PNG.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("PNG " + out.getPath());
    }

    private void collect(View view, StringBuilder texts) {
        // Invisible and gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Non-empty texts are appended in brackets, depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
