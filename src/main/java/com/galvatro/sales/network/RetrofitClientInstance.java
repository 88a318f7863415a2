/*
 * Builds two Retrofit instances on first use, one for each base URL, and keeps them for reuse.
 * Both getters are synchronized on the class, so the lazy build and the shared okHttpClient check
 * inside build both run under the same lock. Both instances share one OkHttpClient with 60-second
 * connect, read and write timeouts.
 */
package com.galvatro.sales.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the PTL (LTL) and FTL services. Callbacks run on the main thread.
 */
public class RetrofitClientInstance {

    /**
     * Retrofit requires a base URL ending in "/", and relative endpoint paths are resolved against
     * it.
     */
    private static final String LTL_BASE_URL = "http://api.company.example/ptl-api/";
    private static final String FTL_BASE_URL = "https://tms.example/";

    private static Retrofit ltlInstance;
    private static Retrofit ftlInstance;
    private static OkHttpClient okHttpClient;

    public static synchronized Retrofit getLtlInstance() {
        if (ltlInstance == null) {
            ltlInstance = build(LTL_BASE_URL);
        }
        return ltlInstance;
    }

    public static synchronized Retrofit getFtlInstance() {
        if (ftlInstance == null) {
            ftlInstance = build(FTL_BASE_URL);
        }
        return ftlInstance;
    }

    private static Retrofit build(String baseUrl) {
        // Only the first build creates the client; the second instance reuses it, and with it the
        // connection pool.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        // Retrofit uses the first converter that accepts a type: the scalars converter handles
        // String and primitive bodies, and everything else falls through to Gson. Each callback is
        // posted through a Handler on the main looper.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }
}
