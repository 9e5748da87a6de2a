package com.rentetor.rentetor.onboarding.signup;

import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputLayout;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewSignUpFragmentTest {

    /** Landing → "Crear cuenta": e-mail, phone and password, then the SMS code confirms the phone and business info opens. */
    @Test
    public void signUpConfirmsPhoneWithSmsCode() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnSignUp).performClick();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().findFragmentById(R.id.myNavHostFragment)
                .getChildFragmentManager().findFragmentByTag("dialog").getView()
                .findViewById(R.id.btnSignUpEmail).performClick();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        assertEquals(R.id.signUpFragment, nav.getCurrentDestination().getId());

        EditText email = ((TextInputLayout) activity.findViewById(R.id.tilSignUpEmail)).getEditText();
        EditText phone = ((TextInputLayout) activity.findViewById(R.id.tilSignUpPhone)).getEditText();
        EditText password = ((TextInputLayout) activity.findViewById(R.id.tilSignUpPassword)).getEditText();
        email.setText("nueva@tienda.mx");
        phone.setText("5512345678");
        password.setText("corta");
        activity.findViewById(R.id.btnSubmitSignUp).performClick();
        assertEquals(activity.getString(R.string.password_length_error),
                ((TextInputLayout) activity.findViewById(R.id.tilSignUpPassword)).getError().toString());

        password.setText("Secreta123");
        activity.findViewById(R.id.btnSubmitSignUp).performClick();
        waitFor(nav, R.id.phoneConfirmationFragment);
        BackendServer.Onboarding onboarding = null;
        for (BackendServer.Onboarding each : backend.onboardings.values()) {
            onboarding = "5512345678".equals(each.phone) ? each : onboarding;
        }

        EditText code = activity.findViewById(R.id.edtSmsCode);
        code.setText("123");
        activity.findViewById(R.id.btnSubmitPhoneConfirmation).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_code_phone_error), ShadowToast.getTextOfLatestToast());

        code.setText(onboarding.smsCode);
        activity.findViewById(R.id.btnSubmitPhoneConfirmation).performClick();
        waitFor(nav, R.id.businessInfoFragment);
        assertTrue(onboarding.phoneVerified);
    }

    static void waitFor(NavController nav, int destination) throws InterruptedException {
        for (int i = 0; i < 100 && nav.getCurrentDestination().getId() != destination; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(destination, nav.getCurrentDestination().getId());
    }
}
