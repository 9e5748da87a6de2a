package com.rentetor.rentetor.onboarding.signin;

import android.content.Intent;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.rentetor.rentetor.DeviceSelectionActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.onboarding.OnboardingStepsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    /** Landing → "Iniciar sesión" → e-mail → the sign-in form; right credentials open device selection. */
    @Test
    public void emailLogInOpensDeviceSelection() throws InterruptedException {
        TestBPApplication.backend.addUser("ana@tienda.mx", "Secreta123", "Tienda Ana");
        OnboardingActivity activity = OnboardingStepsTest.landingOption(R.id.btnSignIn, R.id.btnSignInEmail);
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        assertEquals(R.id.signInFragment, nav.getCurrentDestination().getId());

        ((EditText) activity.findViewById(R.id.txtLoginUser)).setText("ana@tienda.mx");
        ((EditText) activity.findViewById(R.id.txtLoginPass)).setText("Secreta123");
        activity.findViewById(R.id.btnLogin).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(DeviceSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("devices", -1));
    }
}
