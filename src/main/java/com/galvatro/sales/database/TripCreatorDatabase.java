/*
 * Opens a SQLite database file holding one table of trips, each a text value with a creation time
 * and an auto-increment row id. On a version upgrade the table is dropped and rebuilt empty.
 */
package com.galvatro.sales.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of FTL trips created on this device, opened by the dashboard.
 */
public class TripCreatorDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "trip_creator.db";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CREATED_TRIPS = "created_trips";

    public TripCreatorDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CREATED_TRIPS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "trip TEXT, "
                + "created_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CREATED_TRIPS);
        onCreate(db);
    }
}
