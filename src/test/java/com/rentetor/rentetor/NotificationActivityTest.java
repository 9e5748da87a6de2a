package com.rentetor.rentetor;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.account.NotificationsFragment;
import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /** A logged-in merchant opens its notifications: the first page lists what the server holds. */
    @Test
    public void listsTheMerchantsNotifications() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = Session.logIn("phone-avisos").user;
        backend.addNotification(user, "Depósito enviado", "Tu depósito va en camino");

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        NotificationsFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotificationsFragment && fragment.requireArguments().getInt("index") == 1) {
                page = (NotificationsFragment) fragment;
            }
        }
        for (int i = 0; i < 100 && page.notifications.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        RecyclerView list = page.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Depósito enviado", ((TextView) list.findViewById(R.id.tv_title_message)).getText().toString());
    }
}
