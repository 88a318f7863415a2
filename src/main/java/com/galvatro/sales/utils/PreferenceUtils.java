/*
 * Wraps SharedPreferences, mostly the file named PREF_NAME, with key constants, typed getters and
 * setters, and Gson storage of the UserModel under "USER_MODEL". Static methods take a Context,
 * while the instance fields bind to the application's PREF_NAME file when the object is created. A
 * missing string reads as "" and a missing boolean as false. Writes go through apply(), except
 * setCustomerPin, which uses commit().
 */
package com.galvatro.sales.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvatro.sales.GalvatroApplication;
import com.galvatro.sales.models.UserModel;

import java.lang.reflect.Type;

public class PreferenceUtils {

    public static final String SHOW_AMOUNT = "show_amount";
    public static final String PREF_NAME = "GalvatroSales";
    public static final String REGION = "region";
    public static final String GOOGLE_KEY = "googlekey";
    public static final String CUSTOMER_PIN = "customerpin";
    public static final String TERM_CONDITION = "termcondition";
    public static final String AMAZON_PING_URL = "amazonPingUrl";
    public static final String IS_ENABLE_TRACKER_API = "isEnableTrackerApi";
    public static final String IS_APPLICATION_IN_BACKGROUND = "isAppInBackground";
    public static final String IS_OPEN_PNL_RECYCLER = "IS_OPEN_PNL_RECYCLER";
    public static final String IS_OPEN_TRANSACTION_RECYCLER = "IS_OPEN_TRANSACTION_RECYCLER";
    public static final String BLOCKED_DOMAINS = "blockeddomains";
    /**
     * Unlike its neighbours, this key is not final.
     */
    public static String TRIP_ID = "id";
    public static final String KEY_CURRENT_ADDRESS = "address";
    public static final String KEY_CURRENT_LONGITUDE = "longitude";
    public static final String KEY_CURRENT_LATITUDE = "latitude";
    public static final String IS_TRIP_ONGOING = "is_trip_ongoing";
    public static final String IS_LOCATION_ACCESS_ALLOWED = "is_location_service_allowed";
    /**
     * Each IS_*_SYNC_PENDING flag pairs with a *_SYNC_PENDING key holding the saved request body.
     * SyncUtils posts that body and clears both entries after a 200 response.
     */
    public static final String IS_NEW_TRIP_SYNC_PENDING = "is_new_trip_sync_pending";
    public static final String NEW_TRIP_SYNC_PENDING = "new_trip_sync_pending";
    public static final String IS_LAST_TRIP_SYNC_PENDING = "is_last_trip_sync_pending";
    public static final String LAST_TRIP_SYNC_PENDING = "last_trip_sync_pending";
    public static final String TOKEN = "token";
    public static final String BASIC_AUTH_CREDENTIALS = "basic_auth_credentials";

    public static final String FTL_CREATE = "ftl_create";
    public static final String LAT_LNG_CREATE = "latlngcreate";
    public static final String LAT_LNG_UPDATE = "latlngupdate";

    public static final String TRIP_NO = "tripno";

    public static String getString(String name, Context context, String key) {
        // Returns "" both for a missing key and for a stored empty string, so callers cannot tell
        // them apart.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static void setString(String name, Context context, String key, String value) {
        SharedPreferences.Editor sharedEditor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        sharedEditor.putString(key, value);
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this call sees the new value.
        sharedEditor.apply();
    }

    public static String getString(Context context, String key) {
        return getString(PREF_NAME, context, key);
    }

    public static void setString(Context context, String key, String value) {
        setString(PREF_NAME, context, key, value);
    }

    public static void setCustomerPin(String value){
        // Uses the application instance instead of a Context argument. commit() writes
        // synchronously and returns whether it succeeded, and that result is discarded here.
        SharedPreferences.Editor sharedEditor = GalvatroApplication.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        sharedEditor.putString(CUSTOMER_PIN, value);
        sharedEditor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(PREF_NAME, context, key);
    }

    public static boolean getBoolean(String name, Context context, String key) {
        // Missing keys read as false, so an unset flag and a stored false look the same.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        setBoolean(PREF_NAME, context, key, value);
    }

    public static void setBoolean(String name, Context context, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static void deleteValue(Context context, String key) {
        // Removes the key only from the PREF_NAME file. Files reached through the name-taking
        // overloads are untouched.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .apply();
    }

    public static void clearSharedPrefData(Context context) {
        // Wipes every entry in PREF_NAME, including USER_MODEL, TOKEN and every pending-sync flag
        // and body.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    public static void saveUserModel(Context context, UserModel value) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // The anonymous TypeToken subclass captures UserModel as a reflective Type that Gson can
        // use.
        Type type = new TypeToken<UserModel>() {
        }.getType();
        String data = gson.toJson(value, type);
        editor.putString("USER_MODEL", data);
        editor.apply();
    }

    public static UserModel getUserModel(Context context) {
        try {
            Gson gson = new Gson();
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            Type type = new TypeToken<UserModel>() {
            }.getType();
            String data = preferences.getString("USER_MODEL", "");
            // With nothing stored, data is "" and Gson returns null for empty input. Malformed
            // JSON throws, and the catch below also leads to null, so callers must handle null.
            return gson.fromJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean getTrackerApiStatus(Context context) {
        // Reads the same entry as getBoolean(context, IS_ENABLE_TRACKER_API), defaulting to false.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(IS_ENABLE_TRACKER_API, false);
    }

    public static void setTrackerApiStatus(Context context, boolean value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(IS_ENABLE_TRACKER_API, value)
                .apply();
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    public static void saveToken(Context context, String token) {
        setString(context, TOKEN, token);
    }

    /**
     * Initialized for each instance, so constructing this class requires the application object to
     * exist already.
     */
    private SharedPreferences preferences = GalvatroApplication.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    private SharedPreferences.Editor editor;

    public void storeData() {
        // A new editor is taken on every call, and the field keeps only the latest one.
        editor = preferences.edit();
        editor.putBoolean(SHOW_AMOUNT, true);
        editor.apply();
    }

    /**
     * Reports the SHOW_AMOUNT flag that storeData sets to true, from the PREF_NAME store.
     */
    public boolean isShowAmount(){
        return preferences.getBoolean(SHOW_AMOUNT, false);
    }
}
