/*
 * Resends trip start and stop requests that were saved earlier in preferences. Each method checks
 * its IS_*_SYNC_PENDING flag, then checks for a network, then posts the saved JSON body to its
 * service path. On response code 200 it clears the flag and deletes the body. Otherwise it shows a
 * toast and keeps both, so the next call sends the request again. Both sync methods are static,
 * and the singleton has no fields.
 */
package com.galvatro.sales.utils;

import android.content.Context;
import android.widget.Toast;

import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.network.NetworkPostConnection;

public class SyncUtils {

    /**
     * Created lazily on the first getInstance call, and it holds no state.
     */
    private static SyncUtils syncUtils;

    private SyncUtils() {
    }

    public static SyncUtils getInstance() {
        if (syncUtils == null)
            syncUtils = new SyncUtils();
        return syncUtils;
    }

    public static void syncNewTripModel(final Context context) {
        boolean value = PreferenceUtils.getBoolean(context, PreferenceUtils.IS_NEW_TRIP_SYNC_PENDING);
        if (!value)
            return;
        // When offline, the method returns without feedback and the flag stays set for a later
        // call.
        if (Utils.isNetworkAvailable(context)) {
            NetworkPostConnection networkPostConnection = new NetworkPostConnection(
                    context,
                    new NetworkPostConnection.OnPostResponseListener() {
                        @Override
                        public void onRemoteCalComplete(String result) {
                            // Cleanup happens only on 200. Any other code leaves the pending flag
                            // and saved body in place.
                            if (ParsingUtils.parseBaseModel(result).getResponseCode() == 200) {
                                PreferenceUtils.setBoolean(context, PreferenceUtils.IS_NEW_TRIP_SYNC_PENDING, false);
                                PreferenceUtils.deleteValue(context, PreferenceUtils.NEW_TRIP_SYNC_PENDING);
                            } else {
                                Toast.makeText(context, "Start Trip - Syncing to server failed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    PreferenceUtils.getString(context, PreferenceUtils.NEW_TRIP_SYNC_PENDING)
            );
            networkPostConnection.execute(Constants.getServiceUrl("outwork/create_od"));
        }
    }

    public static void syncLastTripModel(final Context context) {
        // Mirrors syncNewTripModel, using the stop-trip keys and the "outwork/end_od" path.
        boolean value = PreferenceUtils.getBoolean(context, PreferenceUtils.IS_LAST_TRIP_SYNC_PENDING);
        if (!value)
            return;
        if (Utils.isNetworkAvailable(context)) {
            NetworkPostConnection networkPostConnection = new NetworkPostConnection(
                    context,
                    new NetworkPostConnection.OnPostResponseListener() {
                        @Override
                        public void onRemoteCalComplete(String result) {
                            if (ParsingUtils.parseBaseModel(result).getResponseCode() == 200) {
                                PreferenceUtils.setBoolean(context, PreferenceUtils.IS_LAST_TRIP_SYNC_PENDING, false);
                                PreferenceUtils.deleteValue(context, PreferenceUtils.LAST_TRIP_SYNC_PENDING);
                            } else {
                                Toast.makeText(context, "Stop Trip - Syncing to server failed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    PreferenceUtils.getString(context, PreferenceUtils.LAST_TRIP_SYNC_PENDING)
            );
            networkPostConnection.execute(Constants.getServiceUrl("outwork/end_od"));
        }
    }
}
