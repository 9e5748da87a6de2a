package app.account;

import android.content.Context;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.PinChangeDialogFragment;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreferencesFragmentTest {

    /** Settings → "Cambio de PIN": confirm, type the new PIN twice; the server keeps it for the device. */
    @Test
    public void changesThePin() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = backend.addUser("pin@tienda.mx", "secreto", "Tienda");
        BackendServer.Device device = backend.newDevice(user, "phone-pin", "Caja");
        Context context = RuntimeEnvironment.getApplication();
        RenteTorPreferences.setUuid(context, "phone-pin");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferencesFragment settings = new PreferencesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        settings.itemLayouts[13].performClick();
        ShadowLooper.idleMainLooper();
        positiveButton(host).performClick();
        ShadowLooper.idleMainLooper();
        PinChangeDialogFragment pinDialog = (PinChangeDialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        pinDialog.binding.inputOne.setText("4321");
        pinDialog.binding.inputTwo.setText("4321");
        positiveButton(host).performClick();
        for (int i = 0; i < 100 && !"4321".equals(device.pin); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("4321", device.pin);
    }

    private static Button positiveButton(AppCompatActivity host) {
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        return ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
    }
}
