/*
 * Calls Utils.saveAlarm after the device finishes booting. It shows a short toast for every
 * broadcast it receives, but saves the alarm only when the action is BOOT_COMPLETED.
 */
package com.galvatro.sales.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galvatro.sales.utils.Utils;

public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Device Boot", "Success");
        Toast.makeText(context, "Boot complete", Toast.LENGTH_SHORT).show();

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Log.d("alarm", "saving alarm");
            Utils.saveAlarm(context);
        }
    }
}
