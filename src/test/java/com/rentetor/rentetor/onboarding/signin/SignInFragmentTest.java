package com.rentetor.rentetor.onboarding.signin;

import android.content.Intent;
import android.widget.EditText;

import app.account.ProfileFragment;

import com.rentetor.rentetor.DeviceSelectionActivity;
import com.rentetor.rentetor.MyPaymentMethodsActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.RentetorMainActivityTest;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.onboarding.OnboardingStepsTest;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    /**
     * Landing → e-mail log-in → this phone as a new device with its PIN → main screen → "Mi perfil": what the log-in
     * stored (encrypted) shows the merchant's name and mail, and the server's user token reads back; its button opens
     * the deposit accounts.
     */
    @Test
    public void emailLogInDeviceAndPinReachTheProfile() throws InterruptedException {
        BackendServer.User user = TestBPApplication.backend.addUser("perfil@tienda.mx", "Secreta123", "Tienda Perfil");
        OnboardingActivity landing = OnboardingStepsTest.landingOption(R.id.btnSignIn, R.id.btnSignInEmail);
        ((EditText) landing.findViewById(R.id.txtLoginUser)).setText("perfil@tienda.mx");
        ((EditText) landing.findViewById(R.id.txtLoginPass)).setText("Secreta123");
        landing.findViewById(R.id.btnLogin).performClick();
        assertTrue(Session.await(() -> shadowOf(landing).peekNextStartedActivity() != null));
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(DeviceSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("devices", -1));

        DeviceSelectionActivity device = Robolectric.buildActivity(DeviceSelectionActivity.class, next).setup().get();
        ((EditText) device.findViewById(R.id.txtDeviceAlias)).setText("Caja 1");
        ((EditText) device.findViewById(R.id.txtDevicePin)).setText("1357");
        ((EditText) device.findViewById(R.id.txtDevicePinConfirm)).setText("1357");
        device.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Session.await(() -> shadowOf(device).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(device).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.userToken, RenteTorPreferences.getUserToken(device));

        RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup().get();
        RentetorMainActivityTest.tap(main, R.id.drawer_entry_perfil);
        ProfileFragment profile = (ProfileFragment) RentetorMainActivityTest.section(main);
        assertEquals("Tienda Perfil", profile.binding.txtNote.getText().toString());
        assertEquals("perfil@tienda.mx", profile.binding.title.getText().toString());
        profile.binding.btnPhotoLibrary.performClick();
        assertEquals(MyPaymentMethodsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
