package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.dialog.PinChangeDialogFragment;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /**
     * Settings: "photo needed" waits for the photo button; the pause before the lock takes the chosen option
     * in minutes and shows it.
     */
    @Test
    public void photoRuleAndPauseTime() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferencesFragment settings = new PreferencesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        SharedPreferences prefs = host.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);

        settings.itemLayouts[3].performClick();
        assertFalse(prefs.getBoolean("photo_needed", false));
        assertEquals(host.getString(R.string.text_enable_photo_first), ShadowToast.getTextOfLatestToast());
        settings.itemLayouts[2].performClick();
        settings.itemLayouts[3].performClick();
        assertTrue(prefs.getBoolean("show_photo_button", false) && prefs.getBoolean("photo_needed", false));

        settings.itemLayouts[11].performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog choice = (AlertDialog) ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        choice.getListView().performItemClick(null, 1, 1);
        positiveButton(host).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(15, prefs.getInt("pause_time", 5));
        assertEquals(settings.pauseTimeOptions[1], ((TextView) settings.itemLayouts[11]
                .findViewById(R.id.preferences_txtDescription)).getText().toString());
    }

    private static Button positiveButton(AppCompatActivity host) {
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        return ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
    }
}
