package com.rentetor.rentetor.onboarding;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputLayout;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingStepsTest {

    /**
     * A sign-up whose phone is confirmed resumes at business info (the server's steps); then the
     * account holder with CURP, the first device and skipping the deposit account open the main screen.
     */
    @Test
    public void resumedOnboardingReachesMainScreen() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Onboarding onboarding = onboarding("5587654321", "pasos@tienda.mx");
        onboarding.phoneVerified = true;

        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        waitFor(nav, R.id.businessInfoFragment);
        activity.findViewById(R.id.btnLegalPerson).performClick();
        type(activity, R.id.edtBusinessInfoName, "Tacos Pasos");
        assertTrue(Session.await(() -> ((AutoCompleteTextView) activity.findViewById(R.id.edtBusinessInfoMerchant)).getAdapter() != null));
        pick(activity.findViewById(R.id.edtBusinessInfoIndustry), 0);
        pick(activity.findViewById(R.id.edtBusinessInfoGiro), 0);
        type(activity, R.id.edtBusinessInfoLegalName, "Tacos Pasos S.A. de C.V.");
        pick(activity.findViewById(R.id.edtBusinessInfoMerchant), 0);
        type(activity, R.id.edtBusinessInfoRfc, "TPA200101AB1");
        activity.findViewById(R.id.btnSubmitBusinessInfo).performClick();
        waitFor(nav, R.id.accountHolderFragment);
        assertTrue(onboarding.businessCompleted);

        submitAccountHolder(activity);
        waitFor(nav, R.id.curpCaptureFragment);

        type(activity, R.id.edtCurp, "GORA900517MJCMZN09");
        activity.findViewById(R.id.btnSubmitCurp).performClick();
        waitFor(nav, R.id.createDeviceFragment);
        assertEquals("GORA900517MJCMZN09", onboarding.curp);

        submitDevice(activity);
        waitFor(nav, R.id.depositAccountFragment);
        assertTrue(backend.devicesById.values().stream().anyMatch(d -> d.user == onboarding.user && "1357".equals(d.pin)));

        activity.findViewById(R.id.btnSkipDepositAcc).performClick();
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.depositSkipped);
    }

    /** At the CURP the skip dialog's "Omitir" skips it; after the device a CLABE is the deposit account. */
    @Test
    public void curpSkippedAndClabeDepositReachMainScreen() throws InterruptedException {
        BackendServer.Onboarding onboarding = onboarding("5511112222", "clabe@tienda.mx");
        onboarding.phoneVerified = true;
        onboarding.businessCompleted = true;
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        waitFor(nav, R.id.accountHolderFragment);
        submitAccountHolder(activity);
        waitFor(nav, R.id.curpCaptureFragment);

        activity.findViewById(R.id.btnSkipCurp).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if ("Omitir".contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
            }
        }
        waitFor(nav, R.id.createDeviceFragment);
        assertTrue(onboarding.accountCompleted);
        submitDevice(activity);
        waitFor(nav, R.id.depositAccountFragment);

        activity.findViewById(R.id.toggleBtnClabe).performClick();
        ShadowLooper.idleMainLooper();
        type(activity, R.id.editTextAddCLABE, "012180001234567891");
        activity.findViewById(R.id.btnSubmitDepositAcc).performClick();
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("012180001234567891", onboarding.depositAccount);
    }

    /** The step to resume at is the first one the server does not have as done. */
    @Test
    public void resumesAtFirstUnfinishedStep() throws InterruptedException {
        BackendServer.Onboarding onboarding = onboarding("5500001111", "resume@tienda.mx");

        assertEquals(R.id.phoneConfirmationFragment, resumedAt());
        onboarding.phoneVerified = true;
        onboarding.businessCompleted = true;
        assertEquals(R.id.accountHolderFragment, resumedAt());
        onboarding.accountCompleted = true;
        assertEquals(R.id.createDeviceFragment, resumedAt());
        onboarding.depositSkipped = true;
        assertEquals(R.id.landingFragment, resumedAt());
    }

    static int resumedAt() throws InterruptedException {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.myNavHostFragment);
        assertTrue(Session.await(() -> activity.viewModel.progressMessage.getValue() == null));
        ShadowLooper.idleMainLooper();
        return nav.getCurrentDestination().getId();
    }

    static void waitFor(NavController nav, int destination) throws InterruptedException {
        Session.await(() -> nav.getCurrentDestination().getId() == destination);
        assertEquals(nav.getContext().getResources().getResourceEntryName(destination),
                nav.getContext().getResources().getResourceEntryName(nav.getCurrentDestination().getId()));
    }

    /** A new merchant signs up on the landing's form (the app keeps its onboarding and user token); the server's onboarding. */
    static BackendServer.Onboarding onboarding(String phone, String email) throws InterruptedException {
        OnboardingActivity activity = landingOption(R.id.btnSignUp, R.id.btnSignUpEmail);
        type(activity, R.id.edtSignUpEmail, email);
        ((TextInputLayout) activity.findViewById(R.id.tilSignUpPhone)).getEditText().setText(phone);
        ((TextInputLayout) activity.findViewById(R.id.tilSignUpPassword)).getEditText().setText("Secreta123");
        activity.findViewById(R.id.btnSubmitSignUp).performClick();
        waitFor(Navigation.findNavController(activity, R.id.myNavHostFragment), R.id.phoneConfirmationFragment);
        return TestBPApplication.backend.onboardings.values().stream().filter(o -> phone.equals(o.phone)).findFirst().get();
    }

    /** Opens the landing, taps one of its buttons and, on the sheet that opens, one of its options. */
    public static OnboardingActivity landingOption(int sheetButton, int option) {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(sheetButton).performClick();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().findFragmentById(R.id.myNavHostFragment)
                .getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void submitAccountHolder(OnboardingActivity activity) {
        type(activity, R.id.edtAccHolderNames, "Ana");
        type(activity, R.id.edtAccHolderLastName, "Gómez");
        type(activity, R.id.edtAccHolderLastName2, "Ruiz");
        type(activity, R.id.edtAccHolderGender, "Mujer");
        type(activity, R.id.edtAccHolderBirthDate, "1990-05-17");
        type(activity, R.id.edtAccHolderBirthPlace, "Jalisco");
        activity.findViewById(R.id.btnSubmitAccountHolderInfo).performClick();
    }

    static void submitDevice(OnboardingActivity activity) {
        type(activity, R.id.edtDeviceAlias, "Caja 1");
        type(activity, R.id.edtDevicePin, "1357");
        type(activity, R.id.edtDevicePin2, "1357");
        activity.findViewById(R.id.btnSubmitDevice).performClick();
    }

    static void type(OnboardingActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the dropdown and taps its item. */
    static void pick(AutoCompleteTextView field, int position) {
        field.showDropDown();
        ShadowLooper.idleMainLooper();
        field.setListSelection(position);
        field.performCompletion();
        ShadowLooper.idleMainLooper();
    }
}
