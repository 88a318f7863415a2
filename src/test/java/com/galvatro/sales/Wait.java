package com.galvatro.sales;

import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a network callback has done its work. */
public final class Wait {
    private Wait() {
    }

    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Waits for an alert other than the "Please wait..." progress dialog and gives its message. */
    public static String alert(String what) {
        until(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && !"Please wait...".equals(message()));
        return message();
    }

    private static String message() {
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        return message == null ? null : message.toString();
    }
}
