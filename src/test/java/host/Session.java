package host;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/** A merchant with one device (PIN 4321) on the stand-in, saved on this phone as the app's log-in saves it. */
public final class Session {
    public static BackendServer.Device logIn(String deviceId) {
        final BackendServer backend = TestBPApplication.backend;
        final BackendServer.Device device = backend.newDevice(
                backend.addUser(deviceId + "@tienda.mx", "secreto", "Tienda " + deviceId), deviceId, "Caja 1");
        device.pin = "4321";
        final Context context = RuntimeEnvironment.getApplication();
        // The application sets its key store up on a thread of its own; the token is encrypted with its data key.
        try {
            assertTrue(await(() -> context.getSharedPreferences("BPCKT_CRYPTO", Context.MODE_PRIVATE).contains("AES_ENCRYPTED_DATA_KEY")));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        RenteTorPreferences.setUserToken(context, device.user.userToken);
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
