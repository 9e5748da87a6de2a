package com.rentetor.rentetor.services;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import database.TxImageDbHelper;

import static org.junit.Assert.assertEquals;

/** A sale's photo kept for later (a tx_images row) goes up with the background upload and leaves the table. */
@RunWith(RobolectricTestRunner.class)
public class TrxImagesUploadServiceTest {

    @Test
    public void uploadsTheKeptPhoto() {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Device device = backend.newDevice(backend.addUser("foto@tienda.mx", "secreto", "Tienda"), "photo-phone", "Caja");
        JsonObject ref = new JsonObject();
        ref.addProperty("device_id", device.deviceToken);
        JsonObject sale = new JsonObject();
        sale.addProperty("id", device.deviceToken);
        sale.addProperty("txnAuth", backend.transactionRef(ref).get("id").getAsString());
        sale.addProperty("track2", ";4242424242424242=2512101000000000?");
        sale.addProperty("price", "50.00");
        String transactionId = backend.cardSale(sale, false).getAsJsonObject("result").get("transactionId").getAsString();

        TrxImagesUploadService service = Robolectric.setupService(TrxImagesUploadService.class);
        SQLiteDatabase db = new TxImageDbHelper(service).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("tx_id", Long.parseLong(transactionId));
        row.put("tx_b64image", "aGVsbG8=");
        row.put("tx_deviceid", device.deviceToken);
        db.insert("tx_images", null, row);

        assertEquals(1, service.uploadPending());
        assertEquals("aGVsbG8=", backend.sales.get(Long.parseLong(sale.get("txnAuth").getAsString())).image);
        android.database.Cursor rows = db.query("tx_images", null, null, null, null, null, null);
        assertEquals(0, rows.getCount());
        rows.close();
        db.close();
    }
}
