/*
 * Owns the SQLite file that holds payment methods. Each row stores one entry serialized to JSON
 * with Gson under an auto-incremented id.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentetor.rentetor.model.web.responses.PaymentMethodEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PaymentMethodDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "PaymentMethod.db";
    private static final int DATABASE_VERSION = 1;
    private static final String SQL_CREATE_TABLE = "CREATE TABLE payment_methods (_id INTEGER PRIMARY KEY AUTOINCREMENT,pm_entry TEXT)";
    private static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS payment_methods";

    public PaymentMethodDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any upgrade drops the table and recreates it empty, so stored entries are lost.
        sqLiteDatabase.execSQL(SQL_DELETE_TABLE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * The caller supplies the database, which must be open for writing. insert returns the new row
     * id, or -1 on failure, and this method does not pass it back.
     */
    public void insertEntry(PaymentMethodEntry paymentMethodEntry, SQLiteDatabase db) {
        //parse to JSON
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(paymentMethodEntry);

        //Insert PM entry
        ContentValues contentValues = new ContentValues();
        contentValues.put("pm_entry", json);
        db.insert("payment_methods", null, contentValues);
    }
}
