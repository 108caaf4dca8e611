package com.seltetix.create.app.v2.kontakt.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltetix.create.app.v2.estore.CartItemTable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this version runs onUpgrade, which drops and rebuilds both tables.
     */
    private static final int DATABASE_VERSION = 2;

    //Change the name of the assets created for the client.
    private String databaseName = "CreateApp.sqlite";

    //Directory prefix for the database file path.
    @SuppressLint("SdCardPath")
    private static String DB_PATH = "";

    private final Context myContext;

    private SQLiteDatabase myDataBase;

    public SQLiteHelper(Context context) {

        // The helper and the asset copy use the same file name, so checkDataBase and copyDataBase
        // act on the database this helper opens.
        super(context, "CreateApp.sqlite", null, DATABASE_VERSION);
        this.myContext = context;
        databaseName = "CreateApp.sqlite";
    }

    /**
     * Here we will create the tables which are required or which is already created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets onCreate run on a copied database that already has these tables.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + CartItemTable.TABLE_NAME + " ( " + CartItemTable.PRODUCT_ID + " TEXT PRIMARY KEY ," + CartItemTable.CART_ITEM + " TEXT NOT NULL )");
        // Crated Beacon history Table ..
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + BeaconTable.TABLE_NAME + " (" + BeaconTable.BEACON_ID + " TEXT PRIMARY KEY ," + BeaconTable.MESSAGE + " TEXT NOT NULL ," + BeaconTable.BEACON_TIME + " TEXT NOT NULL );");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        //Re-Creating cart table on upgrading the database.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + CartItemTable.TABLE_NAME);
        // Cart and beacon history are dropped whatever oldVersion is, so every upgrade clears
        // their data.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BeaconTable.TABLE_NAME);
        onCreate(sqLiteDatabase);


    }


    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() {

            boolean dbExist = checkDataBase();

            if (dbExist) {
                //do nothing - database already exist
            } else {

                // Opening once creates the databases directory and an empty file, which the asset
                // copy then overwrites.
                this.getReadableDatabase();

                try {
                    copyDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A copy failure is raised as an Error, which a catch of Exception does not
                    // catch.
                    throw new Error("Error copying database");
                }
            }
        }



    /**
     * Check if the database already exist to avoid re-copying the file each time you open the
     * application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = myContext.getDatabasePath(databaseName).getPath();
            // If the file cannot be opened for any reason, it counts as missing and is copied
            // again.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    /**
     * Copies your database from your Assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {

        OutputStream myOutput;

        InputStream myInput = myContext.getAssets().open(databaseName);

        String outFileName = myContext.getDatabasePath(databaseName).getPath();

        myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];

        int length;

        // read returns -1 at end of stream, so the loop stops there.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    /**
     * This method opens the connection to the database.
     */
    public SQLiteDatabase openDataBase() {
        // getWritableDatabase returns the helper's open connection and reopens it after an earlier
        // close.
        return this.getWritableDatabase();
    }
}
