package com.rentetor.rentetor;

import android.widget.EditText;

import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /** Legacy sign-up: the form, the SMS code sent to the phone (the screen turned meanwhile), then the first device's PIN opens the main screen. */
    @Test
    public void signUpConfirmsSmsThenSetsFirstDevice() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity form = controller.get();
        type(form, R.id.edtSignUpName, "Luis");
        type(form, R.id.edtSignUpLastName, "Pérez");
        type(form, R.id.edtSignUpMail, "luis@tienda.mx");
        type(form, R.id.edtSignUpPhoneNumber, "5511223344");
        type(form, R.id.edtSignUpPass, "corta");
        form.findViewById(R.id.btnSignUpSubmit).performClick();
        assertEquals(form.getString(R.string.password_length_error), ShadowToast.getTextOfLatestToast());

        type(form, R.id.edtSignUpPass, "Secreta123");
        form.findViewById(R.id.btnSignUpSubmit).performClick();
        assertTrue(Session.await(() -> form.findViewById(R.id.txtPhoneCodeCode) != null));
        SignUpActivity activity = controller.recreate().get();
        assertTrue(activity.findViewById(R.id.txtPhoneCodeCode).isShown());
        BackendServer.User user = backend.usersByEmail.get("luis@tienda.mx");
        type(activity, R.id.txtPhoneCodeCode, user.smsCode);
        assertTrue(Session.await(() -> activity.findViewById(R.id.btnWizardSetPIN) != null));
        assertNull(user.smsCode);

        type(activity, R.id.txtwizardPIN, "2580");
        type(activity, R.id.txtWizardConfPIN, "2580");
        activity.findViewById(R.id.btnWizardSetPIN).performClick();
        assertTrue(Session.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(RentetorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.devicesById.values().stream().anyMatch(d -> d.user == user && "2580".equals(d.pin)));
    }

    static void type(SignUpActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
