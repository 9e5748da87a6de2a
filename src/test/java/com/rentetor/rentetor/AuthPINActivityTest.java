package com.rentetor.rentetor;

import android.content.Intent;
import android.widget.EditText;

import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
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
