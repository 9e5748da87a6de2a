// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MeasurementHost {
    public Object service;
    /** Logged events as "origin/name", oldest first. */
    public final List<String> events = new ArrayList<>();

    public void logEvent(String origin, String name, Bundle params) {
        events.add(origin + "/" + name);
    }
}
