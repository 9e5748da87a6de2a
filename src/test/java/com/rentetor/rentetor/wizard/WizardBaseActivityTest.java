package com.rentetor.rentetor.wizard;

import android.widget.EditText;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WizardBaseActivityTest {

    /** Legacy wizard: e-mail and password, then (no devices yet) the new device's alias and PIN open the main screen. */
    @Test
    public void logInThenNewDeviceWithPin() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = backend.addUser("wiz@tienda.mx", "Secreta123", "Tienda Wizard");
        WizardBaseActivity wizard = Robolectric.buildActivity(WizardBaseActivity.class).setup().get();

        ((EditText) wizard.findViewById(R.id.txtLoginUser)).setText("wiz@tienda.mx");
        ((EditText) wizard.findViewById(R.id.txtLoginPass)).setText("Secreta123");
        wizard.findViewById(R.id.btnLogin).performClick();
        assertTrue(Session.await(() -> wizard.currentStep == 5 && wizard.findViewById(R.id.btnWizardSetPIN) != null));

        ((EditText) wizard.findViewById(R.id.txtWizardAlias)).setText("Mostrador");
        ((EditText) wizard.findViewById(R.id.txtwizardPIN)).setText("8642");
        ((EditText) wizard.findViewById(R.id.txtWizardConfPIN)).setText("8643");
        wizard.findViewById(R.id.btnWizardSetPIN).performClick();
        assertEquals(wizard.getString(R.string.pin_mismatch), ShadowToast.getTextOfLatestToast());

        ((EditText) wizard.findViewById(R.id.txtWizardConfPIN)).setText("8642");
        wizard.findViewById(R.id.btnWizardSetPIN).performClick();
        assertTrue(Session.await(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        BackendServer.Device device = backend.devicesById.get(RenteTorPreferences.getUuid(wizard));
        assertEquals("Mostrador", device.label);
        assertEquals("8642", device.pin);
        assertTrue(device.user == user);
    }
}
