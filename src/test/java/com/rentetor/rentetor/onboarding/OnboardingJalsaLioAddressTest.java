package com.rentetor.rentetor.onboarding;

import static com.rentetor.rentetor.onboarding.OnboardingStepsTest.type;
import static com.rentetor.rentetor.onboarding.OnboardingStepsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.documents.Document;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.onboarding.deposit.ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment;
import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class OnboardingJalsaLioAddressTest {

    /** On the card's address step a zip code fills its state and municipality and offers its colonias. */
    @Test
    public void zipCodeFillsStateAndOffersColonias() throws InterruptedException {
        final BackendServer backend = TestBPApplication.backend;
        final BackendServer.Onboarding onboarding = new BackendServer.Onboarding();
        onboarding.id = "ob-address";
        onboarding.phone = "5522223333";
        onboarding.user = backend.addUser("domicilio@tienda.mx", "Secreta123", "domicilio@tienda.mx");
        onboarding.phoneVerified = onboarding.businessCompleted = onboarding.accountCompleted = true;
        backend.onboardings.put(onboarding.id, onboarding);
        final Context context = RuntimeEnvironment.getApplication();
        RenteTorPreferences.setOnboardingId(context, onboarding.id);
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_USER_TOKEN", onboarding.user.userToken).commit();
        final OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        final NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        waitFor(nav, R.id.createDeviceFragment);
        type(activity, R.id.edtDeviceAlias, "Caja 1");
        type(activity, R.id.edtDevicePin, "1357");
        type(activity, R.id.edtDevicePin2, "1357");
        activity.findViewById(R.id.btnSubmitDevice).performClick();
        waitFor(nav, R.id.depositAccountFragment);
        // The passport was photographed on the documents step (DocumentCaptureActivityTest covers the camera).
        nav.navigate(new ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment(new Document(3), null));
        waitFor(nav, R.id.onboardingJalsaLioAddressFragment);
        assertTrue(Session.await(() -> activity.findViewById(R.id.edtZipCode) != null));

        final View form = activity.findViewById(R.id.fragmentAddress);
        ((EditText) form.findViewById(R.id.edtZipCode)).setText("44160");
        assertTrue(Session.await(() -> "Jalisco".equals(((EditText) form.findViewById(R.id.edtState)).getText().toString())));
        assertEquals("Guadalajara", ((EditText) form.findViewById(R.id.edtCity)).getText().toString());
        final Spinner colonias = form.findViewById(R.id.spinnerNeighborhood);
        assertEquals(4, colonias.getCount());
        colonias.setSelection(2);
        assertEquals("Lafayette", colonias.getSelectedItem());
    }
}
