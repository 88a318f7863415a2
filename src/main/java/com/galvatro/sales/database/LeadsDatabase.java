/*
 * Manages one SQLite table, leads, that holds every lead field as TEXT plus an AUTOINCREMENT
 * auto_id. addClients replaces the whole table with a list, inside one transaction. addClient
 * appends a single lead made on the device and returns a prefixed reference built from its row id.
 * getAllLeads reads all rows back in auto_id order as LeadModel objects. onUpgrade drops and
 * recreates the table, so raising the version discards every stored row.
 */
package com.galvatro.sales.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvatro.sales.models.LeadModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the leads and clients list, for use without network. Each row's autoId is its
 * local row id.
 */
public class LeadsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "leads.db";
    /**
     * Raising this value runs onUpgrade on existing installs, which deletes all stored leads.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_LEADS = "leads";
    private static final String COL_AUTO_ID = "auto_id";
    private static final String COL_ID = "id";
    private static final String COL_NAME = "name";
    private static final String COL_CONTACT_PERSON = "contact_person";
    private static final String COL_CONTACT_NO = "contact_no";
    private static final String COL_ADDRESS = "address";
    private static final String COL_DESIGNATION = "designation";
    private static final String COL_EMAIL = "email";
    private static final String COL_TYPE_OF_INDUSTRY = "type_of_industry";
    private static final String COL_CITY = "city";
    private static final String COL_STATE = "state";
    private static final String COL_CITY_ID = "city_id";
    private static final String COL_STATE_ID = "state_id";
    private static final String COL_PIN_CODE = "pin_code";
    private static final String COL_WEBSITE = "website";
    private static final String COL_GST_NUMBER = "gst_number";
    private static final String COL_PAN_CARD_NUMBER = "pan_card_number";
    private static final String COL_REMARK = "remark";
    private static final String COL_VISITING_CARD_URL = "visiting_card_url";
    private static final String COL_TERM_CONDITION = "term_condition";
    private static final String COL_CREATED_AT = "created_at";
    private static final String COL_TYPE = "type";

    public LeadsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // auto_id is the only keyed, typed column; id holds the server identifier as text and is
        // left empty for rows made with addClient. AUTOINCREMENT means row ids are not reused
        // after addClients deletes all rows: a first sync of three leads gets ids 1 to 3, and the
        // next sync of three gets 4 to 6.
        db.execSQL("CREATE TABLE " + TABLE_LEADS + " ("
                + COL_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_ID + " TEXT, "
                + COL_NAME + " TEXT, "
                + COL_CONTACT_PERSON + " TEXT, "
                + COL_CONTACT_NO + " TEXT, "
                + COL_ADDRESS + " TEXT, "
                + COL_DESIGNATION + " TEXT, "
                + COL_EMAIL + " TEXT, "
                + COL_TYPE_OF_INDUSTRY + " TEXT, "
                + COL_CITY + " TEXT, "
                + COL_STATE + " TEXT, "
                + COL_CITY_ID + " TEXT, "
                + COL_STATE_ID + " TEXT, "
                + COL_PIN_CODE + " TEXT, "
                + COL_WEBSITE + " TEXT, "
                + COL_GST_NUMBER + " TEXT, "
                + COL_PAN_CARD_NUMBER + " TEXT, "
                + COL_REMARK + " TEXT, "
                + COL_VISITING_CARD_URL + " TEXT, "
                + COL_TERM_CONDITION + " TEXT, "
                + COL_CREATED_AT + " TEXT, "
                + COL_TYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops rather than migrates the table, so locally added leads are lost on any version
        // change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEADS);
        onCreate(db);
    }

    /**
     * Replaces the stored list with clients, in their order, and gives each model its new autoId.
     */
    public void addClients(List<LeadModel> clients) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all inserts commit together; if anything throws, endTransaction runs
        // without setTransactionSuccessful, the work is rolled back, and the old rows stay.
        db.beginTransaction();
        try {
            // Removes every row, including leads added with addClient, before the new list is
            // written.
            db.delete(TABLE_LEADS, null, null);
            for (LeadModel lead : clients) {
                ContentValues values = new ContentValues();
                values.put(COL_ID, lead.getId());
                values.put(COL_NAME, lead.getName());
                values.put(COL_CONTACT_PERSON, lead.getContactPerson());
                values.put(COL_CONTACT_NO, lead.getContactNo());
                values.put(COL_ADDRESS, lead.getAddress());
                values.put(COL_DESIGNATION, lead.getDesignation());
                values.put(COL_EMAIL, lead.getEmail());
                values.put(COL_TYPE_OF_INDUSTRY, lead.getTypeOfIndustry());
                values.put(COL_CITY, lead.getCity());
                values.put(COL_STATE, lead.getState());
                values.put(COL_CITY_ID, lead.getCityId());
                values.put(COL_STATE_ID, lead.getStateId());
                values.put(COL_PIN_CODE, lead.getPinCode());
                values.put(COL_WEBSITE, lead.getWebsite());
                values.put(COL_GST_NUMBER, lead.getGstNumber());
                values.put(COL_PAN_CARD_NUMBER, lead.getPanCardNumber());
                values.put(COL_REMARK, lead.getRemark());
                values.put(COL_VISITING_CARD_URL, lead.getVisitingCardUrl());
                values.put(COL_TERM_CONDITION, lead.getTermCondition());
                values.put(COL_CREATED_AT, lead.getCreatedAt());
                values.put(COL_TYPE, lead.getType());
                // insert returns -1 on failure rather than throwing. That lead then keeps whatever
                // autoId it already had, the loop goes on with the next one, and the transaction
                // still commits.
                long rowId = db.insert(TABLE_LEADS, null, values);
                if (rowId != -1) {
                    // The row id is narrowed to int and written into the caller's models in place,
                    // so the list passed in carries the new ids afterwards.
                    lead.setAutoId((int) rowId);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a lead made on this device and returns its local reference: "C" (type "client") or
     * "V" followed by the row id, or one holding -1 when it could not be stored.
     */
    public String addClient(String name, String contactPerson, String contactNo, String address, String designation,
                            String typeOfIndustry, String city, String state, String pinCode, String website,
                            String createdAt, String type) {
        // Email, city and state ids, GST, PAN, remark, visiting card URL and terms are not put, so
        // those columns stay NULL for leads added here and come back as null from getAllLeads.
        ContentValues values = new ContentValues();
        values.put(COL_ID, "");
        values.put(COL_NAME, name);
        values.put(COL_CONTACT_PERSON, contactPerson);
        values.put(COL_CONTACT_NO, contactNo);
        values.put(COL_ADDRESS, address);
        values.put(COL_DESIGNATION, designation);
        values.put(COL_TYPE_OF_INDUSTRY, typeOfIndustry);
        values.put(COL_CITY, city);
        values.put(COL_STATE, state);
        values.put(COL_PIN_CODE, pinCode);
        values.put(COL_WEBSITE, website);
        values.put(COL_CREATED_AT, createdAt);
        values.put(COL_TYPE, type);
        // Unlike addClients, this runs outside any transaction and removes nothing.
        long rowId = getWritableDatabase().insert(TABLE_LEADS, null, values);
        // Only the exact type "client" gets the C prefix; any other type, including null, gets V.
        // Row 42 of type "client" gives "C42", and a failed insert gives "C-1" or "V-1".
        return ("client".equals(type) ? "C" : "V") + rowId;
    }

    public List<LeadModel> getAllLeads() {
        List<LeadModel> leads = new ArrayList<>();
        // Reads every column of every row in auto_id order, which for a list stored by addClients
        // is the order the list was given; try-with-resources closes the cursor even when a lookup
        // throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE_LEADS, null, null, null, null, null, COL_AUTO_ID + " ASC")) {
            while (cursor.moveToNext()) {
                LeadModel lead = new LeadModel();
                // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, so
                // the names read here must match those created in onCreate.
                lead.setAutoId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_AUTO_ID)));
                lead.setId(text(cursor, COL_ID));
                lead.setName(text(cursor, COL_NAME));
                lead.setContactPerson(text(cursor, COL_CONTACT_PERSON));
                lead.setContactNo(text(cursor, COL_CONTACT_NO));
                lead.setAddress(text(cursor, COL_ADDRESS));
                lead.setDesignation(text(cursor, COL_DESIGNATION));
                lead.setEmail(text(cursor, COL_EMAIL));
                lead.setTypeOfIndustry(text(cursor, COL_TYPE_OF_INDUSTRY));
                lead.setCity(text(cursor, COL_CITY));
                lead.setState(text(cursor, COL_STATE));
                lead.setCityId(text(cursor, COL_CITY_ID));
                lead.setStateId(text(cursor, COL_STATE_ID));
                lead.setPinCode(text(cursor, COL_PIN_CODE));
                lead.setWebsite(text(cursor, COL_WEBSITE));
                lead.setGstNumber(text(cursor, COL_GST_NUMBER));
                lead.setPanCardNumber(text(cursor, COL_PAN_CARD_NUMBER));
                lead.setRemark(text(cursor, COL_REMARK));
                lead.setVisitingCardUrl(text(cursor, COL_VISITING_CARD_URL));
                lead.setTermCondition(text(cursor, COL_TERM_CONDITION));
                lead.setCreatedAt(text(cursor, COL_CREATED_AT));
                lead.setType(text(cursor, COL_TYPE));
                leads.add(lead);
            }
        }
        return leads;
    }

    /**
     * Returns the column's text, or null where the stored value is SQL NULL.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
