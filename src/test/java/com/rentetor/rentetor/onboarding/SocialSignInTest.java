package com.rentetor.rentetor.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.common.ConnectionResult;
import com.rentetor.rentetor.DeviceSelectionActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import host.Session;
import host.ShadowGoogleSignInClient;
import host.ShadowGoogleApiAvailability;
import signin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Landing's sheet → a provider's sign-in screen (stand-in) → the backend stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleSignInClient.class, instrumentedPackages = "com.google.android.gms.auth.api.signin.GoogleSignInClient")
public class SocialSignInTest {

    @After
    public void playServicesBack() {
        ShadowGoogleApiAvailability.result = ConnectionResult.SUCCESS;
    }

    /** A Google account whose e-mail is a merchant's logs in to it: device selection with its token. */
    @Test
    public void googleSignInOfMerchantOpensDeviceSelection() throws Exception {
        BackendServer.User user = TestBPApplication.backend.addUser("luis@tienda.mx", "Secreta123", "Tienda Luis");
        StandIn.identity("g-1001", "luis@tienda.mx", "Luis", "Pérez");
        OnboardingActivity activity = signIn(R.id.btnSignIn, R.id.btnSignInMsProvider);
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.userToken, next.getStringExtra("userToken"));
    }

    /** A Facebook person the server doesn't know goes to sign-up, with the e-mail filled in. */
    @Test
    public void facebookSignInOfNewPersonOpensSignUp() throws Exception {
        StandIn.identity("fb-2002", "marta@correo.mx", "Marta", "Luna");
        OnboardingActivity activity = signIn(R.id.btnSignUp, R.id.btnSignInFacebook);
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        OnboardingStepsTest.waitFor(nav, R.id.signUpFragment);
        assertEquals("marta@correo.mx", ((EditText) activity.findViewById(R.id.edtSignUpEmail)).getText().toString());
    }

    /** Without Google Play services the same button signs in with Huawei ID. */
    @Test
    public void huaweiIdSignInOfMerchantOpensDeviceSelection() throws Exception {
        BackendServer.User user = TestBPApplication.backend.addUser("rosa@tienda.mx", "Secreta123", "Tienda Rosa");
        StandIn.identity("hw-3003", "rosa@tienda.mx", "Rosa", "Díaz");
        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_MISSING;
        OnboardingActivity activity = signIn(R.id.btnSignIn, R.id.btnSignInMsProvider);
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(user.userToken, shadowOf(activity).getNextStartedActivity().getStringExtra("userToken"));
    }

    /** Opens the sheet, taps the provider and answers its sign-in screen as the person set. */
    static OnboardingActivity signIn(int sheetButton, int provider) throws Exception {
        OnboardingActivity activity = OnboardingStepsTest.landingOption(sheetButton, provider);
        Intent screen = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, StandIn.answer(screen));
        return activity;
    }
}
