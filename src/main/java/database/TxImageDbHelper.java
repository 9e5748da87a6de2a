/*
 * Creates and versions the SQLite file for transaction images. Each row holds a transaction id, a
 * Base64 image and signature, a device id, and a timestamp that SQLite fills in when none is
 * given.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TxImageDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Rentetor_TX.db";
    private static final int DATABASE_VERSION = 2;
    private static final String SQL_CREATE_TABLE = "CREATE TABLE tx_images (_id INTEGER PRIMARY KEY,tx_id INTEGER,tx_datetime DATETIME DEFAULT CURRENT_TIMESTAMP,tx_b64image TEXT,tx_b64signature TEXT,tx_deviceid TEXT)";
    private static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS tx_images";

    public TxImageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade discards all stored rows along with the old table.
        sqLiteDatabase.execSQL(SQL_DELETE_TABLE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    }
}
