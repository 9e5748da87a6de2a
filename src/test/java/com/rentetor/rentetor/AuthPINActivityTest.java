package com.rentetor.rentetor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.dialog.BaseDialogFragment;
import app.dialog.SignPromptDialog;
import app.dialog.UpdateDialog;
import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthPINActivityTest {

    /** A phone with a saved session: its PIN opens the main screen and marks the session logged in. */
    @Test
    public void pinOpensMainScreen() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        backend.newDevice(backend.addUser("pin@tienda.mx", "Secreta123", "Tienda PIN"), "phone-pin-1", "Caja").pin = "4321";
        RenteTorPreferences.setUuid(RuntimeEnvironment.getApplication(), "phone-pin-1");
        AuthPINActivity activity = Robolectric.buildActivity(AuthPINActivity.class).setup().get();

        assertNull(submit(activity, "12a4"));
        assertEquals(activity.getString(R.string.pin_invalid_chars), ShadowToast.getTextOfLatestToast());
        assertNull(submit(activity, "999"));
        assertEquals(activity.getString(R.string.pin_invalid_length), ShadowToast.getTextOfLatestToast());
        assertNull(submit(activity, "1111"));
        assertTrue(activity.binding.edtSearch.isEnabled());

        Intent next = submit(activity, "4321");
        assertEquals(RentetorMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.getSharedPreferences("rentetor_preferences", 0).getBoolean("LOGGED_IN", false));
    }

    /** Change user, and forgot PIN once its warning is accepted, both wipe this phone's session and go back to the landing (onboarding). */
    @Test
    public void changeUserAndForgotPinClearTheSession() throws InterruptedException {
        for (int link : new int[]{R.id.txtTitle, R.id.txtFooter}) {
            Session.logIn("phone-pin-2");
            AuthPINActivity activity = Robolectric.buildActivity(AuthPINActivity.class).setup().get();
            activity.findViewById(link).performClick();
            ShadowLooper.idleMainLooper();
            dialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", RenteTorPreferences.getUuid(activity));
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * The server's versionVerification: 2 offers the update (later goes on), 3 forces it (only the store);
     * its pendingSignatureTxs then ask for the signature, which opens the signature screen with the sale's ticket;
     * a signature whose answer is lost can be sent again.
     */
    @Test
    public void updateAndPendingSignatureComeBeforeTheMainScreen() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Transaction sale = backend.recordSale(Session.logIn("phone-pin-3"), new BigDecimal("250"), null,
                "411111******1111", "VISA", "chip", "0", "0");
        backend.latestAppVersion = "4.3.0";
        try {
            AuthPINActivity activity = Robolectric.buildActivity(AuthPINActivity.class).setup().get();
            assertTrue(typePin(activity) instanceof UpdateDialog);
            dialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(current(activity) instanceof SignPromptDialog);
            dialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent sign = shadowOf(activity).getNextStartedActivity();
            assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
            assertTrue(sign.getStringExtra("ticketJson").contains("\"tran_idtransaccion\":\"" + sale.id + "\""));
            assertEquals(sale.id, sign.getIntArrayExtra("pendingSignature")[0]);
            SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, sign).setup().get();
            assertEquals(String.valueOf(sale.id), signature.transactionId);
            // The signature's answer is lost on the way: the screen says so and it can be sent again.
            long now = android.os.SystemClock.uptimeMillis();
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
                signature.signatureView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, 10 + 30 * action, 10 + 20 * action, 0));
            }
            backend.loseNextSaleAnswer = true;
            signature.binding.continueButton.performClick();
            assertTrue(Session.await(() -> signature.binding.continueButton.isEnabled()));
            assertEquals(signature.getString(R.string.signature_send_error), ShadowToast.getTextOfLatestToast());

            backend.minimumAppVersion = "4.3.0";
            AuthPINActivity forced = Robolectric.buildActivity(AuthPINActivity.class).setup().get();
            assertTrue(typePin(forced) instanceof UpdateDialog);
            assertFalse(dialog(forced).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            dialog(forced).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("market://details?id=com.example.payments", shadowOf(forced).getNextStartedActivity().getDataString());
            assertTrue(forced.binding.edtSearch.isEnabled());
        } finally {
            backend.latestAppVersion = backend.minimumAppVersion = "4.2.8";
        }
    }

    /** A pending signature whose sale the server no longer finds: the failure shows and the log-in goes on to the main screen. */
    @Test
    public void pendingSignatureWithoutItsTicketGoesOnToTheMainScreen() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Transaction sale = backend.recordSale(Session.logIn("phone-pin-5"), new BigDecimal("90"), null,
                "411111******1111", "VISA", "chip", "0", "0");
        AuthPINActivity activity = Robolectric.buildActivity(AuthPINActivity.class).setup().get();
        assertTrue(typePin(activity) instanceof SignPromptDialog);
        backend.transactions.remove(sale);
        dialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.ws_failure), ShadowToast.getTextOfLatestToast());
    }

    /** Five minutes away lock the main screen behind the PIN (back leaves the app); the PIN unlocks it, and the main screen stays open. */
    @Test
    public void timeoutLocksUntilThePinUnlocks() throws InterruptedException {
        Session.logIn("phone-pin-4");
        ActivityController<RentetorMainActivity> main = Robolectric.buildActivity(RentetorMainActivity.class).setup();
        main.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        main.restart().resume();
        Intent lock = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(lock.hasExtra("timeout"));
        AuthPINActivity activity = Robolectric.buildActivity(AuthPINActivity.class, lock).setup().get();
        assertFalse(activity.binding.txtTitle.isShown());
        activity.binding.edtSearch.setText("4321");
        activity.binding.btnSubmit.performClick();
        assertTrue(Session.await(activity::isFinishing));
        main.pause().resume();
        for (Intent next; (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            assertFalse(next.hasExtra("timeout"));
        }

        AuthPINActivity again = Robolectric.buildActivity(AuthPINActivity.class, lock).setup().get();
        again.onBackPressed();
        assertTrue(shadowOf(again).getNextStartedActivity().getBooleanExtra("EXIT", false));
    }

    static BaseDialogFragment typePin(AuthPINActivity activity) throws InterruptedException {
        activity.binding.edtSearch.setText("4321");
        activity.binding.btnSubmit.performClick();
        Session.await(() -> current(activity) != null);
        return current(activity);
    }

    static BaseDialogFragment current(AuthPINActivity activity) {
        return (BaseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    static AlertDialog dialog(AuthPINActivity activity) {
        return (AlertDialog) current(activity).getDialog();
    }

    static Intent submit(AuthPINActivity activity, String pin) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(pin);
        activity.findViewById(R.id.btnSubmit).performClick();
        Intent next = null;
        for (int i = 0; i < 30 && next == null && activity.binding.progressBar.isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }
}
