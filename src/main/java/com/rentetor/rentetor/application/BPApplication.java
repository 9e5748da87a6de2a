package com.rentetor.rentetor.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.callbacks.CrashReporter;
import app.crypto.KeyStoreManager;
import app.callbacks.LocationTracker;

/**
 * The application: sets up crash reporting and analytics, starts the key store set-up, keeps the one location tracker, the
 * asynchronous image upload setting and the time since when the app is in the background.
 */
public class BPApplication extends Application {

    /** After this long in the background the session is blocked behind the PIN. */
    public static final long BLOCK_AFTER_MILLIS = 5 * 60 * 1000L;

    public static BPApplication instance;
    public static boolean asyncImageSendEnabled;
    private static long stopTimeMillis;
    private static LocationTracker locationManager;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashReporter.init(this);
        KeyStoreManager.getInstance().initAsync(this);
        asyncImageOverrideUpload(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Back in the foreground: a short absence is forgotten, a long one stays for shouldBlock.
                if (startedActivities++ == 0 && !shouldBlock()) {
                    stopTimeMillis = 0;
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (--startedActivities == 0) {
                    stopTimeMillis = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityResumed(@NonNull Activity activity) {}

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {}
        });
    }

    /** Reads the asynchronous upload of transaction images from the settings, on by default. */
    public static void asyncImageOverrideUpload(@NonNull Context context) {
        asyncImageSendEnabled = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getBoolean("com.rentetor.rentetor.ASYNC_TX_IMG_UPLOAD_ENABLED_KEY", true);
    }

    public static synchronized LocationTracker getLocationManager(@NonNull Context context) {
        if (locationManager == null) {
            locationManager = new LocationTracker(context.getApplicationContext());
        }
        return locationManager;
    }

    /** 0 means the app is in the foreground. */
    public static void setStopTimeMillis(long millis) {
        stopTimeMillis = millis;
    }

    public static boolean shouldBlock() {
        return stopTimeMillis != 0 && SystemClock.elapsedRealtime() - stopTimeMillis > BLOCK_AFTER_MILLIS;
    }
}
