// Stand-in for the Facebook SDK's codeless app-indexing session state (facebook-core's CodelessManager keeps
// these fields private): the device session id, whether indexing is enabled, the view indexer to schedule
// and whether a session check is running.
package indexing;

import com.facebook.appevents.codeless.ViewIndexer;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppIndexingManager {
    public static final AtomicBoolean appIndexingEnabled = new AtomicBoolean(false);
    public static String deviceSessionId;
    public static ViewIndexer viewIndexer;
    public static volatile boolean checkingSession;

    private AppIndexingManager() {
    }

    /** The current session id, created on first use. */
    public static synchronized String getDeviceSessionId() {
        if (deviceSessionId == null) {
            deviceSessionId = UUID.randomUUID().toString();
        }
        return deviceSessionId;
    }
}
