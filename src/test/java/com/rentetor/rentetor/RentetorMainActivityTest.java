package com.rentetor.rentetor;

import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.FeeCalculatorFragment;
import app.account.PreferencesFragment;
import app.account.ProfileFragment;
import app.account.SupportFragment;
import app.history.TrxHistoryFragment;
import app.payment.PaymentFragment;
import app.referral.ReferralFragment;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RentetorMainActivityTest {

    /** The main screen opens on payments; each drawer entry shows its section (links: the form for a first link; referrals: the program), notifications and exit open their screens. */
    @Test
    public void drawerReachesEachSection() throws InterruptedException {
        Session.logIn("main-1");
        RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup().get();
        assertTrue(section(main) instanceof PaymentFragment);

        Object[][] sections = {{R.id.drawer_entry_transactions, TrxHistoryFragment.class},
                {R.id.drawer_entry_bp_link, CreatePaymentLinkFragment.class}, {R.id.drawer_entry_perfil, ProfileFragment.class},
                {R.id.drawer_entry_referral, ReferralFragment.class}, {R.id.drawer_entry_fee_calculator, FeeCalculatorFragment.class},
                {R.id.drawer_entry_preferences, PreferencesFragment.class}, {R.id.drawer_entry_soporte, SupportFragment.class},
                {R.id.drawer_entry_pagos, PaymentFragment.class}};
        for (Object[] entry : sections) {
            tap(main, (Integer) entry[0]);
            // Links and referrals replace themselves once the server answers.
            Session.await(() -> entry[1] == section(main).getClass());
            assertEquals(entry[1], section(main).getClass());
        }
        tap(main, R.id.drawer_entry_notifications);
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.drawer_entry_exit);
        assertEquals(AuthPINActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Called by another app: the drawer is locked and the title is the caller's seller name. */
    @Test
    public void integrationModeLocksTheDrawer() {
        Session.logIn("main-2");
        Intent call = new Intent(RuntimeEnvironment.getApplication(), RentetorMainActivity.class)
                .putExtra("integrating", true).putExtra("customsellername", "Tienda Externa").putExtra("amount", "50.00");
        RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class, call).setup().get();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.binding.secondaryDrawer.getDrawerLockMode(main.binding.navigationView));
        assertEquals("50.00", section(main).getArguments().getString("amount"));
        assertEquals("Tienda Externa", main.getSupportActionBar().getTitle().toString());
    }

    public static void tap(RentetorMainActivity main, int id) {
        main.binding.navigationView.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    public static Fragment section(RentetorMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(main.binding.contentFrame.getId());
    }
}
