/*
 * Runs an HTTP GET with Basic authentication and JSON headers on an AsyncTask worker thread, and
 * reports the result to an OnHttpRequestListener. The constructor reads the credentials from
 * preferences, and callRequestToHttp builds and reuses the Authorization header from them. It then
 * calls onSuccess with the body for status 200 and onFailure otherwise. The listener is called
 * from inside callRequestToHttp, so in the normal execute path it runs on the background thread,
 * not the main thread.
 */
package com.galvatro.sales.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.galvatro.sales.interfaces.OnHttpRequestListener;
import com.galvatro.sales.utils.PreferenceUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Takes the URL as the first execute argument and returns the body, or "" on failure.
 */
public class HttpGetRequest extends AsyncTask<String, Void, String> {

    private static final String TAG = "HttpGetRequest";
    /**
     * Both timeouts are 60,000 ms (60 × 1000), so a dead server can hold the worker for about a
     * minute at each stage.
     */
    public static final int TIMEOUT_CONNECT = 60 * 1000;
    public static final int TIMEOUT_READ = 60 * 1000;
    private OnHttpRequestListener onHttpRequestListener;
    private String basicAuth;
    private String credentials;

    /**
     * Credentials are read once here; later changes in preferences are not picked up by this
     * instance.
     */
    public HttpGetRequest(Context context, OnHttpRequestListener onHttpRequestListener) {
        this.onHttpRequestListener = onHttpRequestListener;
        basicAuth = "";
        credentials = PreferenceUtils.getString(context, PreferenceUtils.BASIC_AUTH_CREDENTIALS);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is used; any further URLs are ignored.
        return callRequestToHttp(strings[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        // Adds nothing to the superclass; the result already reached the listener during
        // doInBackground.
        super.onPostExecute(s);
    }

    public String callRequestToHttp(String strUrl) {
        try {

            Log.d(TAG, "callRequestToHttp: url = " + strUrl);
            // The header is built once and kept in basicAuth. A null or empty value makes it
            // rebuild from the "user:password" credentials kept in the settings, not in the code.
            basicAuth = basicAuth != null ? basicAuth : "";
            if (basicAuth.isEmpty()) {
                // Base64.DEFAULT ends the encoding with a newline, which trim removes so the
                // header value is one line.
                basicAuth = "Basic " + getBase64(credentials).trim();
            }

            HttpGet httpGet = new HttpGet(strUrl);
            httpGet.addHeader("Content-Type", "application/json");
            httpGet.addHeader("Accept", "application/json");
            // The same header is reused on later calls through this instance, because basicAuth is
            // no longer empty.
            httpGet.addHeader("Authorization", basicAuth);
            HttpParams httpParameters = new BasicHttpParams();

            // Set the timeout in milliseconds until a connection is established.
            // The default value is zero, that means the timeout is not used.
            int timeoutConnection = TIMEOUT_CONNECT;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = TIMEOUT_READ;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            // Runs on the calling thread and blocks until the response arrives or a timeout or
            // IOException stops it.
            HttpResponse response = httpClient.execute(httpGet);
            int status = response.getStatusLine().getStatusCode();
            Log.i(toString(), "status: " + status);
            // Only 200 counts as success; any other status, 201 or 204 included, goes to
            // onFailure.
            if (200 == status) {
                String responseStr = EntityUtils.toString(response.getEntity());
                if (onHttpRequestListener != null) {
                    onHttpRequestListener.onSuccess(responseStr);
                }
                // The body is read once into a String and both handed to the listener and
                // returned.
                return responseStr;
            } else {
                // Only the reason phrase is passed on, so the caller sees text but not the numeric
                // status.
                if (onHttpRequestListener != null) {
                    onHttpRequestListener.onFailure(response.getStatusLine().getReasonPhrase());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(onHttpRequestListener != null) {
                onHttpRequestListener.onFailure(e.getMessage());
            }
        }
        // "" is returned for non-200 statuses and for IOException, so callers cannot tell it from
        // an empty 200 body by the return value alone.
        return "";
    }

    /**
     * Encodes the platform-default bytes of the string with Android Base64.
     */
    public static String getBase64(String in) {
        try {
            return Base64.encodeToString(in.getBytes(), Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if encoding throws; the input is then returned as it was, not encoded.
        return in;
    }
}
