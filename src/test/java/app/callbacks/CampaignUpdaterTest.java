package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.ArraySet;

import com.google.firebase.firestore.StandIn;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import host.Session;

/** The reader firmware campaign check that runs on every reader connect. */
@RunWith(RobolectricTestRunner.class)
public class CampaignUpdaterTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** An eligible reader gets a notification that opens the reader update screen. */
    @Test
    public void eligibleReaderIsOfferedTheUpdate() throws Exception {
        context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("ota_config_update_enabled", true).commit();
        StandIn.document("pos_update_campaigns/c1/eligible_readers/27003091", Collections.singletonMap("firmware", "6.1"));
        final Map<String, Object> reader = new HashMap<>();
        reader.put("serial-number", "QPOS27003091");
        reader.put("btAddress", "00:11:22:33:44:55");
        reader.put("fName", "QPOS Mini");
        CampaignUpdater.handleOtaConfig(context, "c1", reader, false);

        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertTrue(Session.await(() -> !shadowOf(manager).getAllNotifications().isEmpty()));
        final Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(ReaderUpdateActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("00:11:22:33:44:55", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("btAddress"));
    }

    /** A new campaign forgets the readers updated for the last one; within a campaign the list counts. */
    @Test
    public void updatedReadersAreKeptPerCampaign() {
        context.getSharedPreferences("rentetor_preferences", 0).edit()
                .putString("key_latest_campaign", "c1")
                .putStringSet("key_updated_reader_list", new ArraySet<>(Collections.singleton("123"))).commit();
        assertTrue(CampaignUpdater.isReaderUpdated(context, "c1", "123"));
        assertFalse(CampaignUpdater.isReaderUpdated(context, "c2", "123"));
        assertFalse(CampaignUpdater.isReaderUpdated(context, "c2", "123"));
        assertEquals("c2", context.getSharedPreferences("rentetor_preferences", 0).getString("key_latest_campaign", null));
    }
}
