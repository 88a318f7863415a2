/*
 * Wraps android.util.Log and System.out behind the constant SHOULD_LOG, and every method checks
 * it, so setting it false silences all output. Each one-argument overload passes TAG, the class's
 * canonical name, to its two-argument form. The log* variants prefix the message with the method's
 * name, such as "logError: ".
 */
package com.galvatro.sales.utils;

import android.util.Log;

public final class LogUtils {

    /**
     * This is the only switch. One-argument overloads test it and then call a two-argument
     * overload that tests it again.
     */
    private static final boolean SHOULD_LOG = true;
    private static final String TAG = LogUtils.class.getCanonicalName();

    private LogUtils() {
    }

    /**
     * Debug Log
     */
    public static void d(String log) {
        if (SHOULD_LOG)
            d(TAG, log);
    }

    public static void d(String tag, String log) {
        if (SHOULD_LOG)
            Log.d(tag, log);
    }

    /**
     * Info Log
     */
    public static void i(String log) {
        if (SHOULD_LOG)
            i(TAG, log);
    }

    public static void i(String tag, String log) {
        if (SHOULD_LOG)
            Log.i(tag, log);
    }

    /**
     * Error Log
     */
    public static void e(String log) {
        if (SHOULD_LOG)
            e(TAG, log);
    }

    public static void e(String tag, String log) {
        if (SHOULD_LOG)
            Log.e(tag, log);
    }

    /**
     * System.out.println Log
     */
    public static void println(String log) {
        if (SHOULD_LOG)
            println(TAG, log);
    }

    public static void println(String tag, String log) {
        // Writes to standard output, not logcat, as the tag followed by ".println: " and the
        // message.
        if (SHOULD_LOG)
            System.out.println(tag + ".println: " + log);
    }

    public static void logInfo(String log) {
        if (SHOULD_LOG)
            logInfo(TAG, log);
    }

    public static void logInfo(String tag, String log) {
        if (SHOULD_LOG)
            Log.i(tag, "logInfo: " + log);
    }

    public static void logRequest(String log) {
        if (SHOULD_LOG)
            logRequest(TAG, log);
    }

    public static void logRequest(String tag, String log) {
        if (SHOULD_LOG)
            Log.d(tag, "logRequest: " + log);
    }

    public static void logSuccess(String log) {
        if (SHOULD_LOG)
            logSuccess(TAG, log);
    }

    public static void logSuccess(String tag, String log) {
        if (SHOULD_LOG)
            Log.d(tag, "logSuccess: " + log);
    }

    public static void logError(Exception log) {
        if (SHOULD_LOG)
            logError(TAG, log);
    }

    public static void logError(String tag, Exception log) {
        if (SHOULD_LOG) {
            // Logs only the localized message, which concatenation turns into "null" when the
            // exception has none. The full trace goes to standard error through printStackTrace.
            Log.e(tag, "logError: " + log.getLocalizedMessage());
            log.printStackTrace();
        }
    }

    public static void logError(String log) {
        if (SHOULD_LOG)
            logError(TAG, log);
    }

    /**
     * This String overload logs the given text with the same "logError: " prefix as the Exception
     * overload, but prints no stack trace.
     */
    public static void logError(String tag, String log) {
        if (SHOULD_LOG)
            Log.e(tag, "logError: " + log);
    }

}
