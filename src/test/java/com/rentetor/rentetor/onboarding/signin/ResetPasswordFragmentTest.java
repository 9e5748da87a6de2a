package com.rentetor.rentetor.onboarding.signin;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.onboarding.OnboardingStepsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest {

    /** Sign-in → "¿Olvidaste tu contraseña?": an unknown e-mail gets the server's answer, a known one the sent-mail dialog. */
    @Test
    public void resetSendsMailToKnownAddress() throws InterruptedException {
        TestBPApplication.backend.addUser("olvido@tienda.mx", "Secreta123", "Tienda Olvido");
        OnboardingActivity activity = OnboardingStepsTest.landingOption(R.id.btnSignIn, R.id.btnSignInEmail);
        activity.findViewById(R.id.btnForgotPassword).performClick();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        assertEquals(R.id.resetPasswordFragment, nav.getCurrentDestination().getId());

        ((EditText) activity.findViewById(R.id.txtEmail)).setText("nadie@tienda.mx");
        activity.findViewById(R.id.btnGetPasswordBack).performClick();
        waitLoading(activity);
        assertEquals("El correo no está registrado", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.txtEmail)).setText("olvido@tienda.mx");
        activity.findViewById(R.id.btnGetPasswordBack).performClick();
        waitLoading(activity);
        Fragment reset = activity.getSupportFragmentManager().findFragmentById(R.id.myNavHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(reset.getChildFragmentManager().findFragmentByTag("dialog"));
    }

    static void waitLoading(OnboardingActivity activity) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && !activity.findViewById(R.id.btnGetPasswordBack).isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper();
    }
}
