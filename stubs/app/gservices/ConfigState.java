// Stand-in for the measurement SDK's per-package config cache (ConfigurationContentLoader) that
// FlagsObserver clears and whose listeners it calls.
package app.gservices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigState {
    public final Object lock = new Object();
    public volatile Map<String, String> cachedValues;
    public final List<FlagChangeListener> listeners = new ArrayList<>();
}
