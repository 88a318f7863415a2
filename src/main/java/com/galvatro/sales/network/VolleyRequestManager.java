/*
 * Holds one process-wide Volley queue, created on the first getInstance call. The queue uses a
 * disk cache under the app cache directory and sends requests over HurlStack.
 * executePostJsonRequest can optionally show a progress dialog on the caller's context, then
 * queues a JSON POST. Both the success path and the error path hide the dialog before calling the
 * listener.
 */
package com.galvatro.sales.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.NetworkUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Holds the app's one Volley queue. Replies and errors reach the listener on the main thread.
 */
public class VolleyRequestManager {

    private static VolleyRequestManager instance;

    private final RequestQueue requestQueue;

    /**
     * Private, so getInstance is the only way to create the queue; start launches Volley's cache
     * and network dispatcher threads.
     */
    private VolleyRequestManager(Context context) {
        // Cached replies go into a "volley" folder inside the app cache directory, capped at
        // NetworkUtils.CACHE_SIZE_MAX bytes.
        File cacheDir = new File(context.getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, NetworkUtils.CACHE_SIZE_MAX), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized VolleyRequestManager getInstance(Context context) {
        if (instance == null) {
            // The singleton keeps the application context, not the caller's context, so later
            // calls with other contexts have no effect on it.
            instance = new VolleyRequestManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * POSTs body as JSON. With showProgress a progress dialog is shown on context until the reply
     * or error arrives.
     */
    public void executePostJsonRequest(Context context, String url, JSONObject body, final OnResponseListener listener, boolean showProgress) {
        // The dialog is built on the caller's context, which must be able to show a dialog; no
        // dialog is made when showProgress is false.
        final ProgressDialog progressDialog = showProgress ? DialogUtils.getProgressDialog(context) : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> {
                    // Called even when progressDialog is null, which happens when showProgress was
                    // false.
                    DialogUtils.hideProgressDialog(progressDialog);
                    listener.onSuccess(response);
                },
                error -> {
                    DialogUtils.hideProgressDialog(progressDialog);
                    listener.onError(error);
                });
        // Every POST shares the retry policy from NetworkUtils.
        request.setRetryPolicy(NetworkUtils.retryPolicy);
        requestQueue.add(request);
    }

    public interface OnResponseListener {
        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }
}
