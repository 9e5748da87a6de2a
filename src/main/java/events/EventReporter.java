package events;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rentetor.rentetor.application.BPApplication;

/**
 * The analytics log of the on-phone PIN screens (Minerva), made on first use from the application.
 */
public final class EventReporter {
    public static final EventReporter instance = new EventReporter();

    public final FirebaseAnalytics logger;

    private EventReporter() {
        logger = FirebaseAnalytics.getInstance(BPApplication.instance);
    }
}
