/*
 * Reacts to each broadcast it receives by calling NetworkUtils.getConnectivityStatusString with
 * the context, and discards the returned string.
 */
package com.galvatro.sales.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvatro.sales.utils.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        NetworkUtils.getConnectivityStatusString(context);
    }
}
