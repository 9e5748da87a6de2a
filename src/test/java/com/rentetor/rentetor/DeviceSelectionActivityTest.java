package com.rentetor.rentetor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSelectionActivityTest {

    /** After e-mail log-in: "recover a device" lists the merchant's devices; the chosen one moves to this phone with a new PIN. */
    @Test
    public void recoversExistingDeviceWithNewPin() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = backend.addUser("dev@tienda.mx", "Secreta123", "Tienda Dev");
        BackendServer.Device old = backend.newDevice(user, "old-phone", "Mostrador");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSelectionActivity.class)
                .putExtra("devices", 1).putExtra("userToken", user.userToken);
        DeviceSelectionActivity activity = Robolectric.buildActivity(DeviceSelectionActivity.class, intent).setup().get();

        activity.findViewById(R.id.radioDeviceRecovery).performClick();
        assertTrue(Session.await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        AlertDialog chooser = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        EditText alias = activity.findViewById(R.id.txtDeviceAlias);
        assertEquals("Mostrador", alias.getText().toString());

        ((EditText) activity.findViewById(R.id.txtDevicePin)).setText("2468");
        ((EditText) activity.findViewById(R.id.txtDevicePinConfirm)).setText("2469");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.greet_devconf_pin_mismatch), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.txtDevicePinConfirm)).setText("2468");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2468", old.pin);
        assertEquals(old.deviceID, RenteTorPreferences.getUuid(activity));
        assertEquals(old.deviceToken, RenteTorPreferences.getToken(activity));
    }

    /** A merchant's first device: the radio is hidden, the alias must not be blank, the PIN needs 4 digits; then the stand-in holds the new device. */
    @Test
    public void registersNewDeviceWithAliasAndPin() throws InterruptedException {
        BackendServer.User user = TestBPApplication.backend.addUser("nuevo@tienda.mx", "Secreta123", "Tienda Nueva");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSelectionActivity.class).putExtra("userToken", user.userToken);
        DeviceSelectionActivity activity = Robolectric.buildActivity(DeviceSelectionActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.radioGroupDevice).getVisibility());

        EditText alias = activity.findViewById(R.id.txtDeviceAlias);
        alias.setText("  ");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.greet_devconf_alias_not_empty), ShadowToast.getTextOfLatestToast());
        alias.setText("Caja 2");
        ((EditText) activity.findViewById(R.id.txtDevicePin)).setText("135");
        ((EditText) activity.findViewById(R.id.txtDevicePinConfirm)).setText("135");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.greet_devconf_pin_diff_length), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.txtDevicePin)).setText("1357");
        ((EditText) activity.findViewById(R.id.txtDevicePinConfirm)).setText("1357");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        BackendServer.Device created = TestBPApplication.backend.devicesById.get(RenteTorPreferences.getUuid(activity));
        assertEquals("Caja 2", created.label);
        assertEquals("1357", created.pin);
        assertEquals(user, created.user);
    }
}
