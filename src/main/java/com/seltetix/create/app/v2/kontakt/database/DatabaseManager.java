package com.seltetix.create.app.v2.kontakt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltetix.create.app.v2.estore.CartItemTable;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

/**
 * This is our DatabaseManager.
 */
public class DatabaseManager {

    /**
     * Both statics are replaced on every init call, so the last context passed in wins.
     */
    private static SQLiteHelper myDBHelper;

    private static DatabaseManager databaseManager;

    private SQLiteDatabase db;

    /**
     * Initializing the method will create the SQLiteHelper by passing the applicationContext.
     */
    public static void init(Context context) {

        myDBHelper = new SQLiteHelper(context);
        databaseManager = new DatabaseManager();
    }

    //Constructor of the database class.
    private DatabaseManager() {

    }

    /**
     * Get instance return the formed the database manager.
     */
    public static DatabaseManager getInstance() {

        // Returns null until init has run, and callers such as BeaconTable check for that.
        if (databaseManager == null) {
            Log.e(DatabaseManager.class.getName(), "You must call init before using this method.");
            return null;
        }

        return databaseManager;
    }

    /**
     * Insert method inserts the row into the database.
     */
    public long insert(String tableName, ContentValues contentValues) {
        // Every operation opens the database, does its work and closes it, and the db field only
        // keeps the latest handle.
        db = myDBHelper.openDataBase();
        long id = db.insert(tableName, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Insert with on conflict method is used for inserting the replace condition if the primary key is same.
     */
    public long insertWithOnConflict(String tableName, ContentValues contentValues) {
        db = myDBHelper.openDataBase();
        // On a primary key clash, CONFLICT_REPLACE deletes the old row and inserts the new one.
        long id = db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id;
    }

    /**
     * Delete Item.
     */
    public boolean deleteItem(EstoreProductModel productModel) {
        db = myDBHelper.openDataBase();
        db.delete(CartItemTable.TABLE_NAME, CartItemTable.PRODUCT_ID + " "
                + "=?", new String[]
                {String.valueOf(productModel.getProductId())});
        db.close();
        // Always returns true, whatever number of rows matched.
        return true;
    }

    /**
     * This function will be called for deleting data from the database.
     */
    public void deleteAllData() {
        db = myDBHelper.openDataBase();
        db.delete(CartItemTable.TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Delete records matching the given where clause.
     */
    public int delete(String tableName, String query, String[] value) {
        db = myDBHelper.openDataBase();
        // Passing a null query deletes every row in the table.
        int count = db.delete(tableName, query, value);
        db.close();
        return count;
    }

    /**
     * Update records according with a certain id.
     */
    public int update(String tableName, ContentValues contentValues, String columnName, String value) {
        db = myDBHelper.openDataBase();
        String where = columnName + " LIKE ?";
        int count = db.update(tableName, contentValues, where, new String[]{value});
        db.close();
        return count;
    }

    /**
     * Update the data using the where condition.
     */
    public int updateWithMultipleConditions(String tableName, ContentValues contentValues, String where, String[] values) {
        db = myDBHelper.openDataBase();
        int count = db.update(tableName, contentValues, where, values);
        db.close();
        return count;
    }

    /**
     * This will return the cursor of the data which are saved in the database.
     */
    public Cursor getValue(String tableName, String[] columnName, String value, String[] values, String GroupBy, String having, String sortOrder) {
        db = myDBHelper.openDataBase();

        Cursor cursor = db.query(tableName, columnName, value, values, GroupBy, having, sortOrder);
        // The cursor is left on its first row, and parseToBeaconList depends on that.
        cursor.moveToFirst();
        db.close();
        return cursor;
    }
}
