/*
 * Holds process-wide static configuration: version strings, a cache timeout, device description
 * strings, and paths and display values that init fills in from the given Context. init must run
 * before picturesDir, isTablet, densityBucket or externalPicturesDir are read, since until then
 * they keep their initial empty or false values. The IPC SDK version lives in a shared preferences
 * file: getIpcSdkVersion reads it into a static field, and saveIpcSdkVersion seeds it once from a
 * model table. For the external pictures folder, init tries the public Pictures directory, then
 * the app's external one, then mount points listed in /etc/vold.fstab.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.callbacks.CrashReporter;
import logging.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppConfig {
    public static String ipcSdkVersion = "2.23";
    public static final String sdkVersion = String.format("", "4.2.8 Elphrona", Integer.valueOf(145));

    /**
     * On API 19 and later the StandardCharsets constant is used; older levels look up the same
     * charset by name.
     */
    public static final Charset utf8Charset = android.os.Build.VERSION.SDK_INT >= 19 ? StandardCharsets.UTF_8 : Charset.forName("UTF-8");
    /**
     * Milliseconds: 5 * 60 * 1000 = 300000, five minutes.
     */
    public static long cacheTimeout = 5 * 60 * 1000;

    /**
     * Writes are synchronized on the class; the value is a plain static field and is not
     * persisted.
     */
    public static synchronized void setCacheTimeout(long cacheTimeout) {
        AppConfig.cacheTimeout = cacheTimeout;
    }

    public static long getCacheTimeout() {
        return cacheTimeout;
    }

    /**
     * Built once at class load from Build fields, in the shape "Android:<release>,Model:<model> -
     * <manufacturer>".
     */
    public static final String deviceInfo = "Android:" + Build.VERSION.RELEASE + ",Model:" + Build.MODEL + " - " + Build.MANUFACTURER;
    public static final String userAgent = Build.VERSION.RELEASE + "/" + Build.MODEL;

    public static boolean isTablet;
    public static String picturesDir = "";
    public static String densityBucket = "";

    public static String externalPicturesDir = "";

    public static String buildUserAgent(Context context) {
        return String.format(Locale.getDefault(), "", sdkVersion, getIpcSdkVersion(context));
    }

    /**
     * With a Context, the stored preference (default "2.23") overwrites the static field on each
     * call; with null, the last value read or the initial "2.23" is returned.
     */
    public static String getIpcSdkVersion(Context context) {
        if (context != null) {
            ipcSdkVersion = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
                    .getString("ipc_sdk_pref", "2.23");
        }

        return ipcSdkVersion;
    }

    public static void init(@NonNull final Context context) {
        // This reads the stored version before saveIpcSdkVersion below may seed it, so a value
        // seeded on first run only reaches ipcSdkVersion on a later getIpcSdkVersion call.
        getIpcSdkVersion(context);

        SharedPreferences prefs = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);

        if (prefs.getBoolean("com.rentetor.preferences.overridelocation", false)) {
            float l_latitude = prefs
                    .getFloat("com.rentetor.preferences.overridelatitude", (float)19.376772);
            float l_longitude = prefs
                    .getFloat("com.rentetor.preferences.overridelongitude", (float)-99.17785);
        }

        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;

        // Model and manufacturer are joined the same way as in deviceInfo and uppercased with
        // Locale.US, so the comparison does not depend on the device locale.
        if (("1016 - ALPS").equals((model + " - " + manufacturer).toUpperCase(Locale.US))) {
            RenteTorPreferences.setForceConnection(context, false);
        }

        // isTablet takes the forced-connection preference, read after the device match above may
        // have turned it off.
        isTablet = RenteTorPreferences.isForceConnection(context);
        // Kept under the app's internal files directory, with a trailing slash so callers can
        // append file names.
        picturesDir = context.getFilesDir() + "/Rentetor/Pictures/";

        saveIpcSdkVersion(context);

        File dir = new File(picturesDir);
        // mkdirs also creates missing parents; its result is not checked, so the directory may
        // still be absent afterwards.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Density is bucketed by upper bounds of 120, 160, 240, 320 and 480 dpi, with a last
        // branch for anything higher; for example, 200 dpi takes the third branch.
        int denstity = metrics.densityDpi;
        if (denstity <= 120) {
            densityBucket = "";
        } else if (denstity <= 160) {
            densityBucket = "";
        } else if (denstity <= 240) {
            densityBucket = "";
        } else if (denstity <= 320) {
            densityBucket = "";
        } else if (denstity <= 480) {
            densityBucket = "";
        } else {
            densityBucket = "";
        }

        // The fallback chain stops at the first candidate that is an existing directory.
        File external = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);

        if (external == null || !external.isDirectory()) {
            external = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            if (external == null || !external.isDirectory()) {
                File fstab = new File("/etc/vold.fstab");
                if (fstab.exists() && fstab.canRead()) {
                    try {
                        InputStreamReader fstabReader = new InputStreamReader(new FileInputStream(fstab), AppConfig.utf8Charset);
                        BufferedReader fstabBuffer = new BufferedReader(fstabReader);

                        // Each usable line is split on single spaces and needs at least four
                        // fields; the third is taken as a mount directory. For "dev_mount sdcard
                        // /mnt/sdcard auto" the candidate becomes /mnt/sdcard/Pictures, created if
                        // missing, and the first one that ends up a directory wins.
                        while (fstabBuffer.ready()) {
                            String tmp = fstabBuffer.readLine();
                            // Blank lines and lines starting with # are skipped.
                            if (tmp == null || tmp.trim().length() == 0 || tmp.startsWith("#"))
                                continue;

                            String[] parts = tmp.split(" ");
                            if (parts.length < 4) continue;

                            File folder = new File(parts[2]);
                            if (folder.isDirectory() || folder.mkdirs()) {
                                folder = new File(folder.getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES);
                                if (folder.mkdirs() || folder.isDirectory()) {
                                    external = folder;
                                    break;
                                }
                            }
                        }
                        fstabReader.close();
                    } catch (Exception e) {
                        // Read errors are logged and reported; external keeps whatever it held,
                        // and the check below turns it into null if it is not a directory.
                        Logger2.log.error("Error! %s", e.getMessage());
                        CrashReporter.logException(e);
                    }
                } else {
                    CrashReporter.logMessage("Dispositivo sin /etc/vold.fstab: " + model);
                }
            }
        }

        // Any candidate that is not an existing directory is discarded, so externalPicturesDir is
        // either an absolute directory path or null.
        if (external == null || !external.isDirectory()) {
            external = null;
        }
        externalPicturesDir = external != null ? external.getAbsolutePath() : null;
    }

    /**
     * Seeds the IPC SDK version only when none is stored yet: the uppercased model key is looked
     * up in a fixed table, and a hit is written with apply(). A model without an entry leaves the
     * preference unset, so getIpcSdkVersion keeps returning its default "2.23" and the lookup
     * repeats on every init.
     */
    public static void saveIpcSdkVersion(@NonNull final Context context) {
        String model = String.format(Locale.getDefault(), "", Build.MODEL)
                .toUpperCase(Locale.US);

        SharedPreferences prefs = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);

        if (prefs.getString("ipc_sdk_pref", null) == null) {
            Map<String, String> iPcModels = new HashMap<>();
            iPcModels.put("", "2.30");
            iPcModels.put("", "2.30");
            iPcModels.put("", "2.12");
            iPcModels.put("", "2.18");
            iPcModels.put("", "2.30");
            iPcModels.put("", "2.30");
            iPcModels.put("", "2.30");
            iPcModels.put("LENOVO TAB 2 A7-30HC", "2.10");
            iPcModels.put("", "2.10");
            iPcModels.put("1016", "2.12");
            iPcModels.put("", "2.12");
            iPcModels.put("", "2.12");
            iPcModels.put("", "2.12");
            iPcModels.put("", "2.12");
            iPcModels.put("", "2.30");
            iPcModels.put("", "2.30");
            iPcModels.put("", "2.29");

            String v = iPcModels.get(model);
            if (v != null) {
                prefs.edit().putString("ipc_sdk_pref", v).apply();
            }
        }
    }
}
