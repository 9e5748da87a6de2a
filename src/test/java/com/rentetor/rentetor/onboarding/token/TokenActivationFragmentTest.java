package com.rentetor.rentetor.onboarding.token;

import android.content.Intent;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.onboarding.OnboardingStepsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TokenActivationFragmentTest {

    /** Landing → "Activar con código": an 8-character token registers the phone, then a 4-digit PIN opens the main screen. */
    @Test
    public void tokenThenPinOpensMainScreen() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = backend.addUser("token@tienda.mx", "Secreta123", "Tienda Token");
        String token = backend.newActivationToken(user);
        OnboardingActivity activity = OnboardingStepsTest.landingOption(R.id.btnSignIn, R.id.btnSignInActivation);
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        assertEquals(R.id.activationTokenFragment, nav.getCurrentDestination().getId());

        ((EditText) activity.findViewById(R.id.edtTokenToken)).setText(token.substring(1));
        activity.findViewById(R.id.btnTokenActivate).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.token_invalid_length), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edtTokenToken)).setText(token);
        activity.findViewById(R.id.btnTokenActivate).performClick();
        for (int i = 0; i < 100 && nav.getCurrentDestination().getId() != R.id.setPinFragment; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(R.id.setPinFragment, nav.getCurrentDestination().getId());
        BackendServer.Device device = backend.devicesOf(user).get(0);

        ((EditText) activity.findViewById(R.id.txtPIN)).setText("2468");
        ((EditText) activity.findViewById(R.id.txtPINConfirm)).setText("2469");
        activity.findViewById(R.id.btnSetPin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.pin_mismatch), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.txtPINConfirm)).setText("2468");
        activity.findViewById(R.id.btnSetPin).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(RentetorMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2468", device.pin);
    }
}
