/*
 * execute queues the POST on a thread pool shared by every instance. The worker thread's post call
 * writes the stored JSON body and reads the reply through readText. The reply is then posted to
 * the listener on the main looper. readText is package-private and the other network classes share
 * it, so any change to it affects their replies too. The Context argument is not stored.
 */
package com.galvatro.sales.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * POSTs a JSON body on a background thread and hands the reply text to the listener on the main
 * thread. An error status hands over the error body; a call that fails hands over "".
 */
public class NetworkPostConnection {

    private static final String TAG = NetworkPostConnection.class.getSimpleName();
    private static final int TIMEOUT_MILLIS = 60000;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final OnPostResponseListener listener;
    /**
     * Set once in the constructor; calling execute again on one instance sends the same body
     * again.
     */
    private final String jsonBody;

    public NetworkPostConnection(Context context, OnPostResponseListener listener, String jsonBody) {
        this.listener = listener;
        this.jsonBody = jsonBody;
    }

    public void execute(final String url) {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final String response = post(url);
            handler.post(() -> listener.onRemoteCalComplete(response));
        });
    }

    private String post(String url) {
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "POST " + url + " " + jsonBody);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            // A null body is sent as an empty body with length 0.
            byte[] body = (jsonBody == null ? "" : jsonBody).getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count: for example, "é" counts
            // as 2 bytes, so jsonBody.length() would be too short for non-ASCII text. Fixed-length
            // mode also sends Content-Length and streams the body without buffering it.
            connection.setFixedLengthStreamingMode(body.length);
            // The output stream must be written and closed before getResponseCode, which sends the
            // request and waits for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, so the listener gets the
            // server's error text and not "".
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            String response = readText(in);
            Log.d(TAG, code + " " + response);
            return response;
        } catch (IOException e) {
            Log.e(TAG, "POST " + url + " failed", e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads a whole stream into a string. A null stream, for example a missing error body, gives
     * "". An IOException thrown while reading goes back to the caller's catch block.
     */
    static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        // Try-with-resources closes the given stream even when a read fails partway through.
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; each pass copies only the bytes read, up to 8192.
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // The text is always decoded as UTF-8, whatever charset the reply headers name.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public interface OnPostResponseListener {
        void onRemoteCalComplete(String response);
    }
}
