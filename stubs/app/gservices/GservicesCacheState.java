// Stand-in for the measurement SDK's Gservices cache (the static state of its Gservices reader):
// the content URIs, the value caches and the version that GservicesStore reads and resets.
package app.gservices;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GservicesCacheState {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri FLAGS_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");
    /** Key prefixes answered from one bulk load; none are listed here, so every key is queried alone. */
    public static final String[] prefixes = new String[0];
    public static final AtomicBoolean changed = new AtomicBoolean();
    public static HashMap<String, String> cache;
    public static final HashMap<String, Boolean> secondaryCache = new HashMap<>();
    public static final HashMap<String, Integer> tertiaryCache = new HashMap<>();
    public static final HashMap<String, Long> quaternaryCache = new HashMap<>();
    public static final HashMap<String, Float> quinaryCache = new HashMap<>();
    public static Object version;
    public static boolean loaded;

    /** Caches a value read under version, unless the cache moved on to a newer version since. */
    public static void put(Object readVersion, String key, String value) {
        synchronized (GservicesCacheState.class) {
            if (readVersion == version) {
                cache.put(key, value);
            }
        }
    }
}
