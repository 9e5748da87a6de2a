package com.rentetor.rentetor.services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.google.gson.JsonObject;

import app.util2.ApiEndpoints;
import database.TxImageDbHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * Sends the sales' photos and signatures that were kept for later (the tx_images rows, written by
 * BasePaymentMethod and SignatureTask), as ImageUploadScheduler's alarm asks. A photo goes to
 * BASE_URL + "txImage", a signature to SEND_SIGNATURE; a row is deleted once all it holds went up.
 */
public class TrxImagesUploadService extends Service {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPending();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Uploads every row in turn; returns how many rows went up and were removed. */
    public int uploadPending() {
        final OkHttpClient client = new OkHttpClient();
        final TxImageDbHelper helper = new TxImageDbHelper(getApplicationContext());
        final SQLiteDatabase db = helper.getWritableDatabase();
        int sent = 0;
        try (Cursor cursor = db.query("tx_images",
                new String[]{"_id", "tx_id", "tx_b64image", "tx_b64signature", "tx_deviceid"},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                final String transaction = String.valueOf(cursor.getLong(1));
                final String image = cursor.getString(2);
                final String signature = cursor.getString(3);
                final String device = cursor.getString(4);
                try {
                    boolean ok = true;
                    if (image != null) {
                        final JsonObject body = new JsonObject();
                        body.addProperty("id", device);
                        body.addProperty("idTransaction", transaction);
                        body.addProperty("image", image);
                        ok = post(client, ApiEndpoints.BASE_URL + "txImage", body);
                    }
                    if (ok && signature != null) {
                        final JsonObject body = new JsonObject();
                        body.addProperty("id", device);
                        body.addProperty("idTransaction", transaction);
                        body.addProperty("signature", signature);
                        ok = post(client, ApiEndpoints.SEND_SIGNATURE, body);
                    }
                    if (ok) {
                        db.delete("tx_images", "_id = ?", new String[]{String.valueOf(id)});
                        sent++;
                    }
                } catch (IOException e) {
                    // The row stays for the next run.
                }
            }
        } finally {
            helper.close();
        }
        return sent;
    }

    public boolean post(OkHttpClient client, String url, JsonObject body) throws IOException {
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
