// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.measurement;

import android.content.Context;

import app.analytics.AnalyticsProvider;
import app.gservices.SessionTracker;

public interface SessionListener {
    SessionTracker getSessionTracker();

    com.google.android.gms.measurement.internal.i_2 getMeasurement();

    LoggerService getServices();

    AnalyticsProvider getAnalytics();

    Context getContext();
}
