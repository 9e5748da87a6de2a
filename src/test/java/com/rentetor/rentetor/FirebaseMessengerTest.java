package com.rentetor.rentetor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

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
}
