/*
 * Empties four SharedPreferences files, then deletes every row of the payment_methods table; it
 * returns nothing and reports no completion.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import database.PaymentMethodDbHelper;

public class AppDataCleaner {

    public static void clearAllPreferences(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "rentetor_preferences", Context.MODE_PRIVATE);
        // apply() clears the in-memory copy at once and writes the file in the background, so
        // later reads in this process already see no keys.
        preferences.edit().clear().apply();
        preferences = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        preferences = context.getSharedPreferences("RENTETOR_CACHE", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        preferences = context.getSharedPreferences("RenteTorUserPref", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        PaymentMethodDbHelper paymentMethodDbHelper = new PaymentMethodDbHelper(context);
        SQLiteDatabase database = paymentMethodDbHelper.getWritableDatabase();
        // A null where clause deletes every row; getWritableDatabase opens or creates the database
        // first.
        database.delete("payment_methods", null, null);
    }
}
