package com.galvatro.sales;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galvatro.sales.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickupsProbe {
    static void png(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("/tmp/probe/" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    @Test
    public void history() throws Exception {
        Session.signIn(RuntimeEnvironment.getApplication());
        Intent i = HistoryActivity.getInstance(RuntimeEnvironment.getApplication(), "GAL1001");
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, i).setup().get();
        for (int k = 0; k < 50; k++) { Thread.sleep(50); org.robolectric.shadows.ShadowLooper.idleMainLooper(); }
        png(h, "history");
    }
}
