package com.rentetor.rentetor.application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import app.util2.ApiEndpoints;
import backend.BackendServer;

/**
 * The host's part under Robolectric, which uses this class in place of BPApplication: Firebase gets
 * its options (a device reads them from google-services resources), the server setting points
 * at the backend stand-in, started on a free port of this machine, and the phone's key store is
 * registered (host.AndroidKeyStoreProvider).
 */
public class TestBPApplication extends BPApplication {

    public static BackendServer backend;

    @Override
    public void onCreate() {
        // Robolectric keeps the classes from one test to the next, and with them FirebaseApp's instances
        // and Play services' API manager, whose handler thread would still serve the last test's Application.
        FirebaseApp.clearInstancesForTest();
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.google.android.gms.common.api.internal.GoogleApiManager.class, "zad", null);
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:100000000000:android:0000000000000000")
                    .setApiKey("AIzaSyStandInKeyForRobolectricRuns00000")
                    .setProjectId("rentetor-host")
                    .build());
        }
        try {
            if (backend == null) {
                backend = new BackendServer(0).start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ApiEndpoints.setServer(backend.url());
        // androidx keeps the first Application's view-model factory; Robolectric makes one per test.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // So would the readers' one instances (their sessions, and a reader an earlier test left connected).
        app.transport.SunmiPayHal.instance = app.transport.SunmiPayHal.INSTANCE = null;
        app.rentetor.reader.PaymentReaderManager.instance = null;
        app.pos.PosSession.instance = null;
        // Android creates the manifest's content providers before the application (Robolectric creates none):
        // Facebook's initialises its SDK, which the landing's sign-out reads for every provider.
        new com.facebook.internal.FacebookInitProvider().attachInfo(this, null);
        // The phone's key store, which the application sets up as it starts.
        host.AndroidKeyStoreProvider.install();
        super.onCreate();
    }
}
