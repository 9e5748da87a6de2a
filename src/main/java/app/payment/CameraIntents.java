/*
 * Prepares image capture and image loading for the payment screens. createImageFile picks a
 * destination, trying the public Pictures folder, then the configured external pictures path, then
 * a fixed file in app storage. createCameraIntent wraps that file in a file or content URI for a
 * capture intent and also passes its absolute path as a "path" extra. getThumbnail decodes the
 * image that a returned intent points to and reduces it to 300 by 300. createTimestampName
 * supplies the "BP_" timestamp prefix used for the file names.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.callbacks.CrashReporter;
import logging.Logger2;
import app.util2.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CameraIntents {

    public static File createImageFile(@NonNull Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The trailing underscore separates the timestamp from the random part that createTempFile
        // appends, giving names shaped like "BP_yyyyMMdd_HHmmss_<random>.jpg".
        String bpName = createTimestampName() + "_";
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile;
        try {
            photoFile = File.createTempFile(bpName, ".jpg", dir);
        } catch (Exception ex) {
            Logger2.instance.log("Error! %s", ex.getMessage());
            CrashReporter.logException(ex);
            try {
                if (AppConfig.externalPicturesDir != null) {
                    photoFile = File.createTempFile(bpName, ".jpg", new File(AppConfig.externalPicturesDir));
                } else {
                    // The last fallback is a fixed name in the app's files folder rather than a
                    // unique temp file; a previous file there is deleted, and the File is returned
                    // without being created.
                    String name = "cam.data";
                    photoFile = new File(context.getFilesDir() + String.format(Locale.getDefault(), "/%s", name));
                    if (photoFile.exists() && photoFile.isFile()) {
                        photoFile.delete();
                    }
                }
            } catch (Exception e) {
                // Null means no destination could be prepared, and createCameraIntent then returns
                // null.
                photoFile = null;
                e.printStackTrace();
            }
        }
        return photoFile;
    }

    public static Bitmap getThumbnail(@NonNull Context context, @NonNull Intent data) {
        Bitmap thumb = null;
        Uri selectedImage = data.getData();
        try {
            // The full image is decoded first and extractThumbnail then crops and scales it to
            // 300x300; an IOException is logged and the method returns null.
            thumb = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
            if (thumb != null)
                thumb = ThumbnailUtils.extractThumbnail(thumb, 300, 300);
        } catch (IOException e) {
            Logger2.instance.log("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
        return thumb;
    }

    public static String createTimestampName(){
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        String bpName = "BP_" + timeStamp;
        return bpName;
    }

    public static Intent createCameraIntent(@NonNull Activity activity){
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;

        try {
            photoFile = createImageFile(activity);
        } catch (Exception ex) {
            Logger2.instance.log("Error! %s", ex.getMessage());
            CrashReporter.logException(ex);
        }

        if (photoFile != null) {
            Uri uri = null;
            // Up to API 23 a plain file URI is used; newer versions go through the FileProvider
            // whose authority is the package name plus ".provider".
            if (Build.VERSION.SDK_INT <= 23) {
                uri = Uri.fromFile(photoFile);
            } else {
                try {
                    String authority = activity.getPackageName() + ".provider";
                    uri = FileProvider.getUriForFile(activity, authority, photoFile);
                } catch (IllegalArgumentException exc) {
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths, so a new name in the app's files folder is
                    // tried; a second failure propagates to the caller.
                    photoFile = new File(activity.getFilesDir(), createTimestampName() + ".jpg");
                    String authority = activity.getPackageName() + ".provider";
                    uri = FileProvider.getUriForFile(activity, authority, photoFile);
                }
            }
            if (uri != null) {
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The absolute path travels with the intent so the caller can store it and later
                // find the file the camera writes to.
                takePicture.putExtra("path", photoFile.getAbsolutePath());

                return takePicture;
            }
        }

        return null;
    }
}
