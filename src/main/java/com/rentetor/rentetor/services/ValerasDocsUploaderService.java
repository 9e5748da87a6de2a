package com.rentetor.rentetor.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.rentetor.rentetor.utils.ServiceStarter;
import com.rentetor.rentetor.valeras.ValerasDocsReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.util2.ApiEndpoints;
import app.util2.SessionUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the vouchers documents that UploadValerasDocsActivity picked: one extra per document
 * key (ife1, ife2, domicilio, rfc, shcp, ecuenta) holding the image's path or content URI. Each is
 * posted to ApiEndpoints.BASE_URL + "vales/docs" for this device; the outcome goes out as the local
 * broadcast that ValerasDocsReceiver reads. With VALERAS_IS_CHECKING it only refreshes the
 * device's vouchers status (ServiceStarter.requestValerasStatus).
 */
public class ValerasDocsUploaderService extends Service {

    public static final String ACTION_RESULT = "com.rentetor.rentetor.broadcast.valesdocs";
    public static final String[] DOC_KEYS = {"ife1", "ife2", "domicilio", "rfc", "shcp", "ecuenta"};

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (intent.getBooleanExtra("VALERAS_IS_CHECKING", false)) {
            ServiceStarter.requestValerasStatus(getApplicationContext());
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(intent);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Posts each document given in the intent, then broadcasts which went up and which failed. */
    public void upload(Intent intent) {
        final ArrayList<String> completed = new ArrayList<>();
        final HashMap<String, String> errors = new HashMap<>();
        final OkHttpClient client = new OkHttpClient();
        final String device = SessionUtils.getDeviceToken(this);
        for (String key : DOC_KEYS) {
            final String path = intent.getStringExtra(key);
            if (path == null) {
                continue;
            }
            try {
                final JsonObject body = new JsonObject();
                body.addProperty("dispositivo", device);
                body.addProperty("documento", key);
                body.addProperty("imagen", Base64.encodeToString(read(path), Base64.NO_WRAP));
                final Request request = new Request.Builder()
                        .url(ApiEndpoints.BASE_URL + "vales/docs")
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        completed.add(key);
                    } else {
                        errors.put(key, "HTTP " + response.code());
                    }
                }
            } catch (IOException e) {
                errors.put(key, String.valueOf(e.getMessage()));
            }
        }
        final Intent result = new Intent(ACTION_RESULT);
        result.putExtra(ValerasDocsReceiver.EXTRA_REQUEST_CODE, 0);
        result.putStringArrayListExtra(ValerasDocsReceiver.EXTRA_KEYS_COMPLETED, completed);
        result.putExtra(ValerasDocsReceiver.EXTRA_ERRORS, errors);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }

    /** The bytes of a file path or a content:// / file:// URI. */
    public byte[] read(String path) throws IOException {
        final InputStream in = path.contains("://")
                ? getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(new File(path));
        if (in == null) {
            throw new IOException("No se pudo leer " + path);
        }
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
