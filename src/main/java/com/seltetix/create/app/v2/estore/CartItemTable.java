/*
 * Keeps the shopper's cart in a local SQLite table with one row per product id, storing each
 * EstoreProductModel as Gson JSON turned into bytes. Inserts, updates, deletes and queries go
 * through the shared DatabaseManager, while createTable and dropTable work on a raw SQLiteDatabase
 * handed in by the caller. Reads turn each row's bytes back into a model in getItemData, which
 * also closes the cursor it is given.
 */
package com.seltetix.create.app.v2.estore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.kontakt.database.DatabaseManager;

import java.util.ArrayList;

public class CartItemTable {
  public static String TABLE_NAME = "cartItemTable";
  public static String CART_ITEM = "cartItem";
  public static String PRODUCT_ID = "productId";

  protected DatabaseManager databaseManager = DatabaseManager.getInstance();


  /**
   * If the DatabaseManager singleton is not ready yet, the application is asked to set up the
   * database and the singleton is fetched again.
   */
  public CartItemTable() {
    if (databaseManager == null) {
      CreateAppApplication.getAppInstance().initializeDatabase();
      databaseManager = DatabaseManager.getInstance();
    }
  }


  public void createTable(SQLiteDatabase db) {
    // PRODUCT_ID is the primary key, so the table holds at most one row per product id.
    db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                   PRODUCT_ID + " TEXT PRIMARY KEY ," +
                   CART_ITEM + " TEXT NOT NULL );");
  }


  public void dropTable(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
  }

  public void insertData(EstoreProductModel model) {
    ContentValues values = new ContentValues();
    Gson gson = new Gson();
    // JSON is encoded with the platform default charset; getItemData decodes with new
    // String(byte[]), which uses the same default.
    values.put(CART_ITEM, gson.toJson(model).getBytes());
    values.put(PRODUCT_ID, model.getProductId());

    databaseManager.insert(TABLE_NAME, values);
  }

  public ArrayList<EstoreProductModel> getDataFromDb() {
    // PRODUCT_ID is a TEXT column, so the descending order is by text: "9" comes before "10".
    String orderBy = PRODUCT_ID + " DESC";
    return getItemData(databaseManager.getValue(TABLE_NAME, null, null, null, null, null,
                                                orderBy));
  }

  public ArrayList<EstoreProductModel> getItemData(Cursor mCursor) {
    ArrayList<EstoreProductModel> products = null;
    try {
      products = new ArrayList<>();

      // An empty result gives null, not an empty list, so callers must check for null; the finally
      // block still closes the cursor.
      if (mCursor.getCount() <= 0) return null;
      // do-while reads the current row before advancing, so the cursor must already be on its
      // first row.
      do {
        byte[] userDataBlob = mCursor.getBlob(mCursor.getColumnIndex(CART_ITEM));
        String userData = new String(userDataBlob);
        EstoreProductModel model = new Gson().fromJson(userData, new TypeToken<EstoreProductModel>() {
        }.getType());
        products.add(model);
      } while (mCursor.moveToNext());

    } finally {
      mCursor.close();
    }
    return products;

  }

  public boolean deleteItem(EstoreProductModel model) {
    return databaseManager.deleteItem(model);
  }

  public boolean deleteAllItems() {
    databaseManager.deleteAllData();
    return true;
  }

  /**
   * The row is found by the productId argument but rewritten with the model's own id, so the
   * stored key can change: updating row 5 with a model whose id is 7 leaves a row keyed 7. Always
   * returns true.
   */
  public boolean updateData(EstoreProductModel model, int productId) {
    ContentValues values = new ContentValues();
    Gson gson = new Gson();
    values.put(CART_ITEM, gson.toJson(model).getBytes());
    values.put(PRODUCT_ID, model.getProductId());
    databaseManager.update(TABLE_NAME, values, PRODUCT_ID, String.valueOf(productId));
    return true;
  }
}
