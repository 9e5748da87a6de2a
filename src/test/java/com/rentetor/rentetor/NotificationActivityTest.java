package com.rentetor.rentetor;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.account.NotificationsFragment;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /** A logged-in merchant opens its notifications: the first page lists what the server holds. */
    @Test
    public void listsTheMerchantsNotifications() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = backend.addUser("avisos@tienda.mx", "secreto", "Tienda");
        backend.newDevice(user, "phone-avisos", "Caja");
        backend.addNotification(user, "Depósito enviado", "Tu depósito va en camino");
        Context context = RuntimeEnvironment.getApplication();
        // A saved session, as the app reads it where the key store holds no encrypted copy.
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_USER_TOKEN", user.userToken).apply();
        RenteTorPreferences.setUuid(context, "phone-avisos");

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
