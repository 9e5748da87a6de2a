package com.rentetor.rentetor.onboarding;

import static com.rentetor.rentetor.onboarding.OnboardingStepsTest.type;
import static com.rentetor.rentetor.onboarding.OnboardingStepsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galvilia.cameramodule.CaptureActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.views.DocumentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class OnboardingJalsaLioAddressTest {

    /**
     * On the card's address step a zip code fills its state and municipality and offers its colonias;
     * the address with the photographed proof of address applies for the card, and the app goes on to the main screen.
     */
    @Test
    public void appliesForTheCardWithTheAddress() throws Exception {
        final BackendServer.Onboarding onboarding = OnboardingStepsTest.onboarding("5522223333", "domicilio@tienda.mx");
        onboarding.phoneVerified = onboarding.businessCompleted = onboarding.accountCompleted = true;
        final OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        final NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        waitFor(nav, R.id.createDeviceFragment);
        OnboardingStepsTest.submitDevice(activity);
        waitFor(nav, R.id.depositAccountFragment);
        // The card is the deposit step's first choice: its ID-documents form shows; the passport's card opens the camera.
        assertTrue(Session.await(() -> activity.findViewById(R.id.onboardingRadioGroup) != null));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.onboardingRadioBtnPassport).performClick();
        ((DocumentView) activity.findViewById(R.id.onboardingPassport)).binding.getRoot().performClick();
        final File photo = File.createTempFile("doc", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        activity.findViewById(R.id.btnSubmitDepositAcc).performClick();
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
        ((EditText) form.findViewById(R.id.edtStreet)).setText("Av. Chapultepec");
        ((EditText) form.findViewById(R.id.edtExtNumber)).setText("15");
        ((EditText) form.findViewById(R.id.edtReferences)).setText("Junto al parque");

        // The proof of address: its card opens the camera module, which returns the photo's path.
        ((ViewGroup) activity.findViewById(R.id.onboardingScanAddress)).getChildAt(0).performClick();
        final Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        activity.findViewById(R.id.btnSubmit).performClick();

        // After the progress dialog, the success dialog; closing it opens the main screen.
        assertTrue(Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_close) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_close).performClick();
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, RenteTorPreferences.getJalsaLioStage(activity));
        assertEquals(2, onboarding.user.cardStage);
        assertEquals(java.util.Set.of("3", "4"), onboarding.user.cardDocuments.keySet());
        assertEquals("Av. Chapultepec", onboarding.user.cardAddress.get("calle").getAsString());
        assertEquals("44160", onboarding.user.cardAddress.get("cp").getAsString());
        assertEquals("Lafayette", onboarding.user.cardAddress.get("col").getAsString());
    }
}
