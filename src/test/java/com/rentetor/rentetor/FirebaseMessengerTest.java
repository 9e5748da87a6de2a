package com.rentetor.rentetor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.RemoteMessage;
import com.rentetor.rentetor.fcm.BPNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessengerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    /** Firebase hands the service a "pending" push (action 4): a notification opens SuicideSquadActivity. */
    @Test
    public void pendingPushOpensItsScreen() {
        FirebaseMessenger messenger = Robolectric.buildService(FirebaseMessenger.class).create().get();
        messenger.onMessageReceived(new RemoteMessage.Builder("server@fcm.googleapis.com")
                .addData("a", "4").addData("m", "Tienes pendientes").build());

        Notification shown = shadowOf(notifications).getNotification(4);
        assertEquals("Tienes pendientes", shadowOf(shown).getContentText().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SuicideSquadActivity.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * Routing: with no action the push opens the app (7); a link (2) opens the browser; remote values (11)
     * land in the named preferences; the snooze action cancels the notification and sets an alarm.
     */
    @Test
    public void routesEachAction() {
        FirebaseMessenger messenger = Robolectric.buildService(FirebaseMessenger.class).create().get();
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("m", "Hola").build());
        assertEquals(BPSplashActivity.class.getName(),
                shadowOf(shadowOf(notifications).getNotification(7).contentIntent).getSavedIntent().getComponent().getClassName());

        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "2").addData("u", "https://rentetor.com/x").build());
        Intent link = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW + " https://rentetor.com/x", link.getAction() + " " + link.getDataString());

        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "11").addData("vt", "3")
                .addData("vk", "msi_enabled").addData("vg", "rentetor_preferences").addData("vv", "1").build());
        assertTrue(context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getBoolean("msi_enabled", false));

        Intent snooze = new Intent(context, BPNotificationService.class).setAction("com.rentetor.actions/snooze2").putExtra("a", "2");
        Robolectric.buildIntentService(BPNotificationService.class, snooze).get().onHandleIntent(snooze);
        assertNull(shadowOf(notifications).getNotification(2));
        assertEquals(1, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    /**
     * Routing of the other actions: an update (1) opens the store, a CLABE (3) and a share (6) open a chooser,
     * a new PIN (5) and a link (10) show their titles; a promotion (8) is stored and a clear (9) drops it.
     */
    @Test
    public void routesTheOtherActions() {
        FirebaseMessenger messenger = Robolectric.buildService(FirebaseMessenger.class).create().get();
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "1").addData("v", "9.0.0").addData("m", "Actualiza").build());
        assertEquals("market://details?id=com.example.payments", opens(1).getDataString());
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "3").addData("u", "clabe:012180001234567891").build());
        assertEquals("clabe:012180001234567891", ((Intent) opens(3).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "5").addData("p", "sal").addData("m", "PIN nuevo").build());
        assertEquals(context.getString(R.string.notification_title_pin), shadowOf(shadowOf(notifications).getNotification(5)).getContentTitle().toString());
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "6").addData("sm", "Mira").addData("u", "https://rentetor.com/r").build());
        assertEquals("Mira  https://rentetor.com/r", ((Intent) opens(6).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "10").addData("t", "Promo").addData("u", "https://rentetor.com/p").build());
        assertEquals("Promo", shadowOf(shadowOf(notifications).getNotification(10)).getContentTitle().toString());
        assertEquals("https://rentetor.com/p", opens(10).getDataString());

        SharedPreferences promos = context.getSharedPreferences("BP_PROMOS", Context.MODE_PRIVATE);
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "8").addData("pu", "https://rentetor.com/amex")
                .addData("pc", "3").addData("pt", "1").addData("pi", "amexintro").addData("ptt", "Amex").build());
        assertTrue(promos.getString("amexintro", "").contains("https://rentetor.com/amex"));
        messenger.onMessageReceived(new RemoteMessage.Builder("s").addData("a", "9").build());
        assertTrue(promos.getAll().isEmpty());
    }

    private Intent opens(int id) {
        return shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
    }
}
