/*
 * Keeps one SQLite table of trip records on the device and inserts one row per insertData call.
 * The helper builds the table when the database file is first opened. On a version change it drops
 * and rebuilds the table, discarding stored rows. Every column except the row id is TEXT,
 * including coordinates, the sync flag and the times, so callers pass strings and any parsing is
 * left to whoever reads the rows.
 */
package com.galvatro.sales.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Trips (field visits) started on this device.
 */
public class Trips extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "trips.db";
    /**
     * Bumping this triggers onUpgrade on the next open, which discards every stored trip.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_TRIPS = "trips";
    /**
     * This is the only column whose type is not TEXT. SQLite assigns it on insert, and
     * AUTOINCREMENT keeps ids from being reused after rows are deleted.
     */
    private static final String COL_ROW_ID = "_id";
    private static final String COL_TRIP_NO = "trip_no";
    private static final String COL_SERVER_TRIP_ID = "server_trip_id";
    private static final String COL_STATUS = "status";
    /**
     * Stored as TEXT, not as a boolean; its values are whatever strings callers pass to
     * insertData.
     */
    private static final String COL_IS_SYNCED = "is_synced";
    private static final String COL_CONTACT_PERSON = "contact_person";
    private static final String COL_VISIT_REASON = "visit_reason";
    private static final String COL_VENDOR_NAME = "vendor_name";
    private static final String COL_DESIGNATION = "designation";
    private static final String COL_START_LAT = "start_lat";
    private static final String COL_START_LNG = "start_lng";
    private static final String COL_START_ADDRESS = "start_address";
    private static final String COL_TRAVEL_MODE = "travel_mode";
    private static final String COL_CONCLUSION = "conclusion";
    private static final String COL_DEVICE_TYPE = "device_type";
    private static final String COL_TOKEN = "token";
    private static final String COL_START_TIME = "start_time";
    private static final String COL_END_TIME = "end_time";
    private static final String COL_TYPE = "type";
    private static final String COL_PHONE = "phone";
    private static final String COL_RELATIONSHIP_TYPE = "relationship_type";
    private static final String COL_CLIENT_ID = "client_id";
    private static final String COL_CLIENT_REF = "client_ref";

    public Trips(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Adding a column means adding it here and in insertData. Existing installs only get the
        // new column through onUpgrade, which needs a DATABASE_VERSION bump.
        db.execSQL("CREATE TABLE " + TABLE_TRIPS + " ("
                + COL_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TRIP_NO + " TEXT, "
                + COL_SERVER_TRIP_ID + " TEXT, "
                + COL_STATUS + " TEXT, "
                + COL_IS_SYNCED + " TEXT, "
                + COL_CONTACT_PERSON + " TEXT, "
                + COL_VISIT_REASON + " TEXT, "
                + COL_VENDOR_NAME + " TEXT, "
                + COL_DESIGNATION + " TEXT, "
                + COL_START_LAT + " TEXT, "
                + COL_START_LNG + " TEXT, "
                + COL_START_ADDRESS + " TEXT, "
                + COL_TRAVEL_MODE + " TEXT, "
                + COL_CONCLUSION + " TEXT, "
                + COL_DEVICE_TYPE + " TEXT, "
                + COL_TOKEN + " TEXT, "
                + COL_START_TIME + " TEXT, "
                + COL_END_TIME + " TEXT, "
                + COL_TYPE + " TEXT, "
                + COL_PHONE + " TEXT, "
                + COL_RELATIONSHIP_TYPE + " TEXT, "
                + COL_CLIENT_ID + " TEXT, "
                + COL_CLIENT_REF + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped first so that the CREATE TABLE in onCreate does not fail on an
        // existing table; the cost is losing all rows on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIPS);
        onCreate(db);
    }

    /**
     * Stores a trip; true when it was stored.
     */
    public boolean insertData(String tripNo, String serverTripId, String status, String isSynced, String contactPerson,
                              String visitReason, String vendorName, String designation, String startLat, String startLng,
                              String startAddress, String travelMode, String conclusion, String deviceType, String token,
                              String startTime, String endTime, String type, String phone, String relationshipType,
                              String clientId, String clientRef) {
        // Values are keyed by column name, so the order of the put calls does not matter; a null
        // argument is stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put(COL_TRIP_NO, tripNo);
        values.put(COL_SERVER_TRIP_ID, serverTripId);
        values.put(COL_STATUS, status);
        values.put(COL_IS_SYNCED, isSynced);
        values.put(COL_CONTACT_PERSON, contactPerson);
        values.put(COL_VISIT_REASON, visitReason);
        values.put(COL_VENDOR_NAME, vendorName);
        values.put(COL_DESIGNATION, designation);
        values.put(COL_START_LAT, startLat);
        values.put(COL_START_LNG, startLng);
        values.put(COL_START_ADDRESS, startAddress);
        values.put(COL_TRAVEL_MODE, travelMode);
        values.put(COL_CONCLUSION, conclusion);
        values.put(COL_DEVICE_TYPE, deviceType);
        values.put(COL_TOKEN, token);
        values.put(COL_START_TIME, startTime);
        values.put(COL_END_TIME, endTime);
        values.put(COL_TYPE, type);
        values.put(COL_PHONE, phone);
        values.put(COL_RELATIONSHIP_TYPE, relationshipType);
        values.put(COL_CLIENT_ID, clientId);
        values.put(COL_CLIENT_REF, clientRef);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so the result
        // is true for any stored row. getWritableDatabase opens or creates the file on first use,
        // which is when onCreate or onUpgrade runs.
        return getWritableDatabase().insert(TABLE_TRIPS, null, values) != -1;
    }
}
