package com.rentetor.rentetor.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util2.ApiEndpoints;

/**
 * Downloads the merchant's logo named by its checksum ("LOGO_HASH"), keeps it as the profile
 * image and broadcasts "com.rentetor.ACTION_IMAGE_GOT" with the saved file for GetLogoReceiver.
 * A logo already saved under the same checksum is not downloaded again.
 */
public class GetLogoService extends JobIntentService {

    public static final int JOB_ID = 1001;
    public static final String ACTION_IMAGE_GOT = "com.rentetor.ACTION_IMAGE_GOT";
    public static final String EXTRA_LOGO_HASH = "LOGO_HASH";
    public static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String hash = intent.getStringExtra(EXTRA_LOGO_HASH);
        if (hash == null || hash.trim().isEmpty()) {
            return;
        }
        File logo = new File(getFilesDir(), "logo_" + hash.replaceAll("[^A-Za-z0-9]", "") + ".png");
        if (!logo.exists() && !download(ApiEndpoints.baseUrl + "logo/" + hash, logo)) {
            return;
        }
        getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_PROFILE_IMAGE", logo.getAbsolutePath()).apply();
        Intent result = new Intent(ACTION_IMAGE_GOT);
        result.putExtra(EXTRA_FILE_NAME, logo.getAbsolutePath());
        sendBroadcast(result);
    }

    /** False when the server has no such logo or the download fails. */
    public static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File partial = new File(target.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return partial.renameTo(target);
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
