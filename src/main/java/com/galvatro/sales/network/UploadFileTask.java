/*
 * execute queues upload on a thread pool shared by every instance. upload sends a
 * multipart/form-data POST with chunked streaming: one part for each form field, then an optional
 * file part, then the closing delimiter. The reply is read through NetworkPostConnection.readText
 * and posted to the listener on the main looper. The Context argument is not stored, and all other
 * constructor values are fixed for the life of the instance.
 */
package com.galvatro.sales.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * POSTs the fields and, when filePath is not empty, the file as multipart/form-data on a
 * background thread, and hands the reply text to the listener on the main thread. An error status
 * hands over the error body; a call that fails hands over "".
 */
public class UploadFileTask {

    private static final String TAG = UploadFileTask.class.getSimpleName();
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * This is twice the timeout of the other network classes, leaving time to send large files; it
     * applies to both connect and read.
     */
    private static final int TIMEOUT_MILLIS = 120000;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final String filePath;
    /**
     * Hashtable rejects null keys and values, so entry.getValue() at the write below can never be
     * null. Its iteration order is unspecified, so field parts may come in any order.
     */
    private final Hashtable<String, String> params;
    private final String fileFieldName;
    private final String fileType;
    private final FileUploadListener listener;

    /**
     * @param params        form fields, may be null
     * @param fileFieldName name of the file part
     * @param fileType      kind of file, e.g. "image", used for the part's content type
     */
    public UploadFileTask(Context context, String url, String filePath, Hashtable<String, String> params,
                          String fileFieldName, String fileType, FileUploadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.params = params;
        this.fileFieldName = fileFieldName;
        this.fileType = fileType;
        this.listener = listener;
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final String response = upload();
            handler.post(() -> listener.onComplete(response));
        });
    }

    private String upload() {
        // The boundary goes into the Content-Type header and before each part; adding the current
        // time makes it differ between calls.
        String boundary = "----GalvatroBoundary" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "POST multipart " + url + " fields " + params + " file " + filePath);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // A chunk length of 0 selects the default chunk size. The body is streamed without a
            // Content-Length, so the file size never has to be computed in advance.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // Closing the stream finishes the request body; getResponseCode can only come after
            // that.
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each field part has this layout: for boundary B and field id=7, it is
                        // "--B\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n7\r\n".
                        out.write((TWO_HYPHENS + boundary + LINE_END).getBytes(StandardCharsets.UTF_8));
                        out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END).getBytes(StandardCharsets.UTF_8));
                        out.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
                        out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // If the path is null or empty, only the form fields and the closing delimiter are
                // sent.
                if (filePath != null && !filePath.isEmpty()) {
                    File file = new File(filePath);
                    String contentType = URLConnection.guessContentTypeFromName(file.getName());
                    if (contentType == null) {
                        contentType = fileType + "/*";
                    }
                    out.write((TWO_HYPHENS + boundary + LINE_END).getBytes(StandardCharsets.UTF_8));
                    // The file part carries both the field name the server reads and the file's
                    // own name, without its directory.
                    out.write(("Content-Disposition: form-data; name=\"" + fileFieldName + "\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes(StandardCharsets.UTF_8));
                    out.write(("Content-Type: " + contentType + LINE_END + LINE_END).getBytes(StandardCharsets.UTF_8));
                    // A missing or unreadable file throws an IOException here, which the outer
                    // catch turns into "".
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // This CRLF ends the file bytes, so the delimiter that follows starts on its
                    // own line.
                    out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                }
                // The closing delimiter has two extra hyphens after the boundary, which marks the
                // end of the multipart body.
                out.write((TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }

            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, so the listener gets the
            // server's error text.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            String response = NetworkPostConnection.readText(in);
            Log.d(TAG, code + " " + response);
            return response;
        } catch (IOException e) {
            Log.e(TAG, "upload to " + url + " failed", e);
            return "";
        } finally {
            // Runs on success and on failure alike, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface FileUploadListener {
        void onComplete(String result);
    }
}
