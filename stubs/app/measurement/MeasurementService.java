// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.measurement;

import android.content.Context;

import app.analytics.AnalyticsProvider;
import app.gservices.SessionTracker;

public class MeasurementService {
    public SessionTracker sessionTracker = new SessionTracker();
    public AnalyticsProvider analytics = new AnalyticsProvider();
    public Context context;
    public ConfigHolder config = new ConfigHolder();
    public final com.google.android.gms.measurement.internal.i_2 measurement = new com.google.android.gms.measurement.internal.i_2();

    public com.google.android.gms.measurement.internal.i_2 getMeasurement() {
        return measurement;
    }

    public StorageService getStorage() {
        return new StorageService();
    }

    public LoggerService getServices() {
        return new LoggerService();
    }

    public RemoteConfigService getRemoteConfig() {
        return new RemoteConfigService();
    }

    public Object getErrorReporter() {
        return null;
    }

    public DataStoreService getDataStore() {
        return new DataStoreService();
    }

    public EventCollector getEventCollector() {
        return new EventCollector();
    }
}
