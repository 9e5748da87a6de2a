package host;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A merchant with one device (PIN 4321) on the stand-in, saved on this phone as the app's log-in saves it. */
public final class Session {
    public static BackendServer.Device logIn(String deviceId) {
        final BackendServer backend = TestBPApplication.backend;
        final BackendServer.Device device = backend.newDevice(
                backend.addUser(deviceId + "@tienda.mx", "secreto", "Tienda " + deviceId), deviceId, "Caja 1");
        device.pin = "4321";
        final Context context = RuntimeEnvironment.getApplication();
        // Robolectric has no AndroidKeyStore, so the token goes where readEncryptedPref reads an unencrypted one.
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_USER_TOKEN", device.user.userToken).commit();
        RenteTorPreferences.setToken(context, device.deviceToken);
        RenteTorPreferences.setUuid(context, deviceId);
        RenteTorPreferences.setPinSaved(context, true);
        return device;
    }

    /** Runs the main looper until the condition holds or 5 s pass (answers come from other threads). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return condition.getAsBoolean();
    }
}
