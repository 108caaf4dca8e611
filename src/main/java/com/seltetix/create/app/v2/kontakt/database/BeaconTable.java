/*
 * Keeps one history row per beacon ID, with its proximity message and time, through the shared
 * DatabaseManager. The constructor obtains the manager and asks the application to initialize the
 * database when none exists yet. insertData writes or overwrites a row, getBeaconHistory reads all
 * rows in descending time order, and deleteHistory clears them.
 */
package com.seltetix.create.app.v2.kontakt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.ArrayList;

public class BeaconTable {

    public static String TABLE_NAME = "BeaconHistory";
    public static String BEACON_ID = "beaconID";
    public static String MESSAGE = "beaconMessage";
    public static String BEACON_TIME = "beaconTime";
    protected DatabaseManager databaseManager;

    public BeaconTable() {
        databaseManager = DatabaseManager.getInstance();
        // getInstance returns null before DatabaseManager.init has run, so initialization is
        // triggered here and the instance fetched again.
        if (databaseManager == null) {
            CreateAppApplication.getAppInstance().initializeDatabase();
            databaseManager = DatabaseManager.getInstance();
        }
    }

    public void createTable(SQLiteDatabase sqLiteDatabase) {
        // Same schema as the helper's onCreate but without IF NOT EXISTS, so execSQL throws if the
        // table already exists.
        String BEACON_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + BEACON_ID + " TEXT PRIMARY KEY ," + MESSAGE + " TEXT NOT NULL ," + BEACON_TIME + " TEXT NOT NULL );";
        sqLiteDatabase.execSQL(BEACON_TABLE);
    }

    // Dropping Table
    public void dropTable(SQLiteDatabase sqLiteDatabase) {
        //DROP TABLE command used to delete a table.
        String dropQuery = "DROP TABLE IF EXISTS " + TABLE_NAME;
        sqLiteDatabase.execSQL(dropQuery);
    }

    // Inserting the data into the Table Function
    public void insertData(BeaconDeviceModel beaconDeviceModel) {
        // Creating a contentvalues object, its like Map class
        ContentValues contentValues = new ContentValues();
        // Putting each key with data
        contentValues.put(BEACON_ID, beaconDeviceModel.getDeviceId());
        contentValues.put(MESSAGE, beaconDeviceModel.getProximityText());
        contentValues.put(BEACON_TIME, beaconDeviceModel.getTime());
        long res = databaseManager.insert(TABLE_NAME, contentValues);
        // insert yields -1 when the row cannot be added, for example when a repeated beacon ID
        // hits the primary key. The row whose ID matches is then updated instead, keeping one
        // entry per beacon.
        if (res == -1) {
            databaseManager.update(TABLE_NAME, contentValues, BEACON_ID, "" + beaconDeviceModel.getDeviceId());
        }
    }

    public long deleteHistory()
    {
        // A null where clause deletes every row; the result is the number removed.
        return databaseManager.delete(TABLE_NAME, null, null);
    }

    // Getting all records from the Table
    public ArrayList<BeaconDeviceModel> getBeaconHistory() {
        // Times are stored as TEXT, so the descending order follows string comparison.
        Cursor cursor = databaseManager.getValue(TABLE_NAME, null, null, null, null, null, BEACON_TIME + " DESC");
        return parseToBeaconList(cursor);
    }


    //function for reading the data and parsing the data from cursor to beacon class
    private ArrayList<BeaconDeviceModel> parseToBeaconList(Cursor cursor) {
        ArrayList<BeaconDeviceModel> list;
        try {
            list = new ArrayList<>();
            if (cursor.getCount() > 0) {
                // The do-while reads the current row before moving, relying on getValue having
                // already moved the cursor to the first row.
                do {
                    BeaconDeviceModel deviceModel = new BeaconDeviceModel();
                    deviceModel.setDeviceId(cursor.getString(cursor.getColumnIndex(BEACON_ID)));
                    deviceModel.setProximityText(cursor.getString(cursor.getColumnIndex(MESSAGE)));
                    deviceModel.setTime(cursor.getString(cursor.getColumnIndex(BEACON_TIME)));
                    list.add(deviceModel);
                }
                while (cursor.moveToNext());

            }else {
                // An empty table yields null rather than an empty list, so callers must check for
                // it; the finally block still closes the cursor.
                return null;
            }
        } finally {
            cursor.close();
        }
        return list;
    }

}
