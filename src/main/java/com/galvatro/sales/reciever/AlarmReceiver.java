/*
 * Decides, each time an alarm broadcast arrives, whether to post a reminder notification.
 * onReceive keeps the context in a field, then lastOpen reads the "alarm" shared preferences. The
 * first delivery only sets the "ring" flag; each later one calls showNotifications when the stored
 * "lastopen" time is more than a day old. showNotifications creates the notification channel on
 * Android O and later, then posts a notification that opens DashboardActivity.
 */
package com.galvatro.sales.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galvatro.sales.R;
import com.galvatro.sales.activity.DashboardActivity;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String NOTIFICATION_CHANNEL_ID = "fieldline alarm";
    /**
     * Assigned on every onReceive and read by lastOpen and showNotifications, so those helpers may
     * only run after it is set.
     */
    private Context context;
    /**
     * A fixed id, so each new reminder replaces any that is still shown instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.d("Device Boot", "Success");
        Log.d("alarm", "control is in reciever");
        lastOpen();
    }

    private void lastOpen() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was stored, which makes the elapsed time below huge, so a
        // reminder is due whenever the ring flag is already set.
        long lastOpenTime = sharedPreferences.getLong("lastopen", 0);
        long current = System.currentTimeMillis();
        Log.d("Last open", "" + (lastOpenTime - current));
        // The ring flag is false on the first delivery after the preference is cleared; that
        // delivery only arms the flag and shows nothing.
        if (!sharedPreferences.getBoolean("ring", false)) {
            Log.d("alarm", "not for the first time in alarm reciever");
            SharedPreferences.Editor editor = context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit();
            editor.putBoolean("ring", true);
            editor.apply();
        } else {

            // Remind only when the app has not been opened for more than a day
            if (current - lastOpenTime > (24 * 60 * 60 * 1000)) {
                // 24 * 60 * 60 * 1000 is 86,400,000 ms; for example, a last open 90,000,000 ms ago
                // passes the test, while one 3,600,000 ms ago does not.
                showNotifications();
            }
        }
    }

    private void showNotifications() {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, DashboardActivity.class);
        // Request code 0 and no flags; tapping the notification starts DashboardActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // Channels exist only from Android O; on older versions the builder's own vibration and
        // sound settings apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "fieldline", importance);

            // Configure the notification channel.
            mChannel.setDescription("fieldline");

            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            // Delay first, then alternating on and off times in ms: start at once, vibrate 1 s,
            // pause 0.5 s, vibrate 1 s.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});

            mChannel.enableVibration(true);

            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The channel id must match the channel created above, so that on O and later that
        // channel's settings govern this notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setVibrate(new long[]{0, 100, 100, 100, 100, 100})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Fieldline Reporting")
                .setContentIntent(contentIntent)
                .setContentText("You haven't submitted your work details for yesterday.");
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
