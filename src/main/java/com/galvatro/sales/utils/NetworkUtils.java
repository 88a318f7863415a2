/*
 * Reports the active network as one of the class's own type codes, holds a shared Volley retry
 * policy, and sends the device token to the server. updateToken reads the saved user from
 * PreferenceUtils and builds a body of the form {"tokenDetail":{"userId":..., "token":...}}. It
 * posts that body through NetworkPostConnection and logs "success" only when ParsingUtils reports
 * response code 200.
 */
package com.galvatro.sales.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.galvatro.sales.network.NetworkPostConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    /**
     * The tag is built from Utils, not from this class, so these log lines appear under that name.
     */
    public static final String TAG = Utils.class.getCanonicalName();
    public static final int CACHE_SIZE_MAX = 20 * 1024 * 1024; // 20MB
    /**
     * These are public and not final. getConnectivityStatus returns whatever values they hold when
     * it runs.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    private static final int RETRY_TIMEOUT = 0;
    private static final int RETRY_NO_MAX = -1;
    private static final float RETRY_BACKOFF = 1.0f;
    /**
     * A single policy object built from a 0 ms timeout, -1 maximum retries and a 1.0 backoff
     * multiplier, shared by every request that is given it.
     */
    public static RetryPolicy retryPolicy = new DefaultRetryPolicy(RETRY_TIMEOUT, RETRY_NO_MAX, RETRY_BACKOFF);

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // If there is no active network, or the active network is neither Wi-Fi nor mobile (for
        // example Ethernet), the result is TYPE_NOT_CONNECTED.
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    public static int getConnectivityStatusString(Context context) {
        int conn = NetworkUtils.getConnectivityStatus(context);
        // Maps the status onto the same codes. -1 is returned only when the status matches none of
        // the three fields.
        int status = -1;
        if (conn == NetworkUtils.TYPE_WIFI) {
            status = NetworkUtils.TYPE_WIFI;
        } else if (conn == NetworkUtils.TYPE_MOBILE) {
            status = NetworkUtils.TYPE_MOBILE;
        } else if (conn == NetworkUtils.TYPE_NOT_CONNECTED) {
            status = NetworkUtils.TYPE_NOT_CONNECTED;
        }
        return status;
    }

    public static void updateToken(final Context context, String token) {
        Log.i(TAG, "updateToken: " + token);
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject tokenDetail = new JSONObject();
            // Expects a user saved earlier with PreferenceUtils.saveUserModel. The id is
            // concatenated with "" so that it is sent as text.
            tokenDetail.put("userId", (PreferenceUtils.getUserModel(context).getId()) + "");
            tokenDetail.put("token", token);

            jsonObject.put("tokenDetail", tokenDetail);

            NetworkPostConnection connection = new NetworkPostConnection(context, response -> {
                // Any response other than 200 is ignored without a log line.
                if (ParsingUtils.parseBaseModel(response).getResponseCode() == 200)
                    LogUtils.d(TAG, "success");
            }, jsonObject.toString());
            connection.execute("https://tms.example/bid/v1/add_device_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
