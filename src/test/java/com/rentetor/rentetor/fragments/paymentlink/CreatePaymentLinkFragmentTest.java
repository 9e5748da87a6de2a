package com.rentetor.rentetor.fragments.paymentlink;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreatePaymentLinkFragmentTest {

    /** A merchant with no link yet opens the links section, names a link and gets its screen. */
    @Test
    public void createsMyLink() throws InterruptedException {
        RentetorMainActivity main = openLinksSection("alta@tienda.mx", user -> { });
        waitFor(() -> main.findViewById(R.id.btn_create_bp_link) != null);

        ((TextView) main.findViewById(R.id.edt_bp_link)).setText("mitienda");
        main.findViewById(R.id.btn_create_bp_link).performClick();
        waitFor(() -> main.findViewById(R.id.mRequestTextLink) != null);
        assertEquals("pagar.example/mitienda", ((TextView) main.findViewById(R.id.mRequestTextLink)).getText().toString());
    }

    /** Signs a new merchant in on this device and opens the main screen on the links section. */
    static RentetorMainActivity openLinksSection(String email, Consumer<BackendServer.User> seed) {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = backend.addUser(email, "secreto", "Tienda");
        seed.accept(user);
        backend.newDevice(user, "phone-" + email, "Caja 1");
        Context context = RuntimeEnvironment.getApplication();
        // As a phone without a key store keeps them (Robolectric has no AndroidKeyStore).
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_USER_TOKEN", user.userToken).commit();
        RenteTorPreferences.setUuid(context, "phone-" + email);
        // Reopened where the merchant left it, on the links section.
        Bundle saved = new Bundle();
        saved.putInt("selected_navigation_drawer_id", 8);
        return Robolectric.buildActivity(RentetorMainActivity.class).setup(saved).get();
    }

    /** Answers come from background threads: lets them arrive. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
