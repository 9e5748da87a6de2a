// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.measurement;

import android.os.Bundle;

public interface AnalyticsListener {
    void logErrorEvent(String errorDesc, Bundle params);
}
