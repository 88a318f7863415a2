/*
 * Each call to execute queues one GET on a thread pool shared by every instance. The worker
 * thread's get call returns the reply text, and that text is then posted to the listener through a
 * Handler on the main looper. The Context argument is not stored. A single instance may call
 * execute again, and each call makes a separate request.
 */
package com.galvatro.sales.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * GETs a URL on a background thread and hands the reply text to the listener on the main thread.
 * An error status hands over the error body; a call that fails hands over "".
 */
public class NetworkGetConnection {

    private static final String TAG = NetworkGetConnection.class.getSimpleName();
    /**
     * Used for both the connect and the read timeout, so a stalled call can wait about 60 s to
     * connect and another 60 s for data.
     */
    private static final int TIMEOUT_MILLIS = 60000;
    /**
     * A cached pool makes threads as needed and reuses idle ones, so concurrent GETs do not wait
     * for one another.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final GetJSONListener listener;

    public NetworkGetConnection(Context context, GetJSONListener listener) {
        this.listener = listener;
    }

    public void execute(final String url) {
        // Because the Handler is bound to the main looper and not to the calling thread, execute
        // can be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final String response = get(url);
            handler.post(() -> listener.onRemoteCallComplete(response));
        });
    }

    private String get(String url) {
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "GET " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            // Codes of 400 and above have their body on the error stream; getErrorStream can
            // return null, which readText turns into "".
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            String response = NetworkPostConnection.readText(in);
            Log.d(TAG, code + " " + response);
            return response;
        } catch (IOException e) {
            Log.e(TAG, "GET " + url + " failed", e);
            return "";
        } finally {
            // Runs on both success and failure, so the connection is released even after an
            // IOException.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface GetJSONListener {
        void onRemoteCallComplete(String response);
    }
}
