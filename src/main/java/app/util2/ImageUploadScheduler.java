/*
 * Manages periodic upload of transaction images and their locally stored data. The upload period,
 * in seconds, is kept in shared preferences: applyUploadSettings writes it from an authentication
 * response, and scheduleImageUpload reads it to set a repeating alarm that starts the upload
 * service. updateTxImages writes image and thumbnail text into the local tx_images table.
 */
package app.util2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.model.web.responses.AuthPINResponse;
import com.rentetor.rentetor.services.TrxImagesUploadService;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import database.TxImageDbHelper;

public class ImageUploadScheduler {

    public static void scheduleImageUpload(@NonNull Context context) {
        Intent intent = new Intent("com.rentetor.rentetor.BP_IMG_UPLOAD_SCHEDULED");
        intent.setClass(context, TrxImagesUploadService.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this action and service, so
        // only one schedule stays live.
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        SharedPreferences prefs = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
        // Stored in seconds and converted to milliseconds; the default of 600 gives 600000 ms, ten
        // minutes.
        long period = prefs.getLong("com.rentetor.rentetor.SCHEDULE_TX_IMAGE_PERIOD", 600L) * 1000L;

        if (pi != null && am != null) {
            // The old alarm is cancelled before the new one is set. The RTC alarm starts at the
            // current time and does not wake the device, and inexact repeating lets the system
            // batch it with others.
            am.cancel(pi);
            am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                    period, pi);
        }
    }

    /**
     * Saves the period from the response in seconds, matching the factor of 1000 that
     * scheduleImageUpload applies. It does not reschedule, so a new period takes effect at the
     * next scheduleImageUpload call. Null fields in the response leave the existing settings
     * unchanged.
     */
    public static void applyUploadSettings(@NonNull Context context, @Nullable AuthPINResponse authPIN) {

        Long txImageUpload = authPIN.getTxImageUploadPeriod();
        if (txImageUpload != null) {
            long period = txImageUpload;

            SharedPreferences prefs = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
            prefs.edit().putLong("com.rentetor.rentetor.SCHEDULE_TX_IMAGE_PERIOD", period).apply();
        }

        Boolean asyncTxImageUpload = authPIN.getOverrideAsyncImageSend();
        if (asyncTxImageUpload != null) {
            RenteTorPreferences.setAsyncTxImgUploadEnabled(context, asyncTxImageUpload);
        }
    }

    /**
     * With updateNullValues true, both columns are written even when null, which clears them; with
     * false, only non-null arguments are written. SQLiteDatabase.update rejects empty
     * ContentValues, so false with both values null throws.
     */
    public static long updateTxImages(@NonNull Context context, long idTransaction,
                                      long idImage, @Nullable String image, @Nullable String thumbnail,
                                      boolean updateNullValues) {
        TxImageDbHelper txImageDbHelper = new TxImageDbHelper(context);
        SQLiteDatabase db = txImageDbHelper.getWritableDatabase();
        ContentValues valuesTx = new ContentValues();
        if (updateNullValues || image != null)
            valuesTx.put("tx_b64image", image);

        if (updateNullValues || thumbnail != null)
            valuesTx.put("tx_b64signature", thumbnail);

        // Matches one row by transaction id and image id; the result is the number of rows
        // changed, 0 when none match.
        int affectedRows = db.update("tx_images", valuesTx,
                "tx_id = ? AND _id = ?",
                new String[]{"" + idTransaction, "" + idImage});

        txImageDbHelper.close();

        return affectedRows;
    }
}
