/*
 * Reads string flag values from a content provider through a shared, versioned in-process cache.
 * getInstance builds one process-wide store, and that store attaches to the provider only when the
 * read permission is granted. getFlagValue wraps the store and the key in a second store, whose
 * get() runs the lookup. That lookup works on GservicesCacheState under its class lock and
 * bulk-loads keys that match known prefixes; any other key is queried on its own after the lock is
 * released. When the changed flag is found set, the caches are invalidated and a new version token
 * is created.
 */
package app.gservices;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import androidx.annotation.GuardedBy;
import androidx.core.content.PermissionChecker;

import app.common.Selector;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class GservicesStore implements ConfigLookup, Supplier {

    /**
     * Process-wide store; reset() unregisters its observer and clears the field so that the next
     * getInstance builds a new one.
     */
    @GuardedBy("GservicesLoader.class")
    public static GservicesStore instance = null;
    /**
     * Both Object fields change meaning by constructor: a parent store and a key string, a map and
     * a reference queue, or an Android Context and its observer. Each method casts them to the
     * shape it expects.
     */
    public final Object context;
    public final Object key;

    /**
     * Lookup handle made by getFlagValue: context is the store that owns the Context, and key is
     * the flag name that get() reads.
     */
    public GservicesStore(GservicesStore store, String key) {
        this.context = store;
        this.key = key;
    }

    // Mode 2 builds a weak-reference cache; any other mode leaves both fields empty.
    public GservicesStore(int mode, Selector selector) {
        if (mode != 2) {
            this.context = null;
            this.key = null;
            return;
        }
        this.context = new ConcurrentHashMap<>(16, 0.75F, 10);
        this.key = new ReferenceQueue<>();
    }

    public GservicesStore(Context context) {
        this.context = context;
        this.key = new GservicesChangeObserver();
        // Registers for CONTENT_URI and its descendants; reset() is where this observer is
        // unregistered.
        context.getContentResolver().registerContentObserver(GservicesCacheState.CONTENT_URI, true, (ContentObserver) this.key);
    }

    public static GservicesStore getInstance(Context context) {
        synchronized (GservicesStore.class) {
            if (instance == null) {
                // checkSelfPermission returns 0 when the permission is granted; without the
                // permission the store has a null context, so every getFlagValue returns null.
                instance = PermissionChecker.checkSelfPermission(context,
                        "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0
                        ? new GservicesStore(context)
                        : new GservicesStore(0, null);
            }
            return instance;
        }
    }

    public static synchronized void reset() {
        // Only a store built from a Context has both fields set; the mode-based store holds null
        // in both.
        if (instance != null && ((Context) instance.context) != null && ((ContentObserver) instance.key) != null) {
            ((Context) instance.context).getContentResolver().unregisterContentObserver((ContentObserver) instance.key);
        }
        instance = null;
    }

    @Override
    public Object getFlagValue(String key) {
        // A store without a Context reports every key as absent.
        if (((Context) this.context) == null) {
            return null;
        }
        try {
            return (String) com.google.android.play.core.appupdate.u_2.N(new GservicesStore(this, key));
        } catch (IllegalStateException | SecurityException e) {
            String valueOf = String.valueOf(key);
            if (valueOf.length() != 0) {
                "Unable to read GServices for: ".concat(valueOf);
            }
            return null;
        }
    }

    @Override
    public Object get() {
        GservicesStore store = (GservicesStore) context;
        String key = (String) this.key;
        ContentResolver resolver = ((Context) store.context).getContentResolver();
        Object currentVersion;
        synchronized ((Class<?>) GservicesCacheState.class) {
            // The first lookup in the process creates the cache and a version token and registers
            // a ContentChangeListener; later lookups reuse them.
            if (GservicesCacheState.cache == null) {
                GservicesCacheState.changed.set(false);
                GservicesCacheState.cache = new HashMap();
                GservicesCacheState.version = new Object();
                GservicesCacheState.loaded = false;
                ContentChangeListener contentChangeListener = new ContentChangeListener();
                resolver.registerContentObserver(GservicesCacheState.CONTENT_URI, true, contentChangeListener);
            } else if (GservicesCacheState.changed.getAndSet(false)) {
                GservicesCacheState.cache.clear();
                GservicesCacheState.secondaryCache.clear();
                GservicesCacheState.tertiaryCache.clear();
                GservicesCacheState.quaternaryCache.clear();
                GservicesCacheState.quinaryCache.clear();
                GservicesCacheState.version = new Object();
                GservicesCacheState.loaded = false;
            }
            currentVersion = GservicesCacheState.version;
            // Keys already looked up are answered from the cache, including keys stored with null,
            // which return null without another query.
            if (GservicesCacheState.cache.containsKey(key)) {
                String cachedValue = (String) GservicesCacheState.cache.get(key);
                if (cachedValue != null) {
                    return cachedValue;
                }
                return null;
            }
            String[] prefixes = GservicesCacheState.prefixes;
            int length = prefixes.length;
            int i = 0;
            while (i < length) {
                // Keys under a known prefix are served by one bulk load: with a prefix "x." and
                // key "x.y", the first such lookup fetches the rows for all prefixes, and later
                // misses under any prefix return null without a query.
                if (key.startsWith(prefixes[i])) {
                    if (!GservicesCacheState.loaded || GservicesCacheState.cache.isEmpty()) {
                        HashMap cache = GservicesCacheState.cache;
                        Cursor cursor = resolver.query(GservicesCacheState.FLAGS_URI, null, null, GservicesCacheState.prefixes, null);
                        TreeMap entries = new TreeMap();
                        if (cursor != null) {
                            try {
                                while (cursor.moveToNext()) {
                                    // Column 0 holds the name and column 1 the value; rows are
                                    // gathered first and then merged into the cache in one putAll.
                                    entries.put(cursor.getString(0), cursor.getString(1));
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        cache.putAll(entries);
                        GservicesCacheState.loaded = true;
                        if (GservicesCacheState.cache.containsKey(key)) {
                            String loadedValue = (String) GservicesCacheState.cache.get(key);
                            if (loadedValue != null) {
                                return loadedValue;
                            }
                            return null;
                        }
                        return null;
                    }
                    return null;
                }
                i++;
            }
        }
        // Other keys are queried one at a time after the lock is released, so a slow provider call
        // does not block other lookups.
        Cursor valueCursor = resolver.query(GservicesCacheState.CONTENT_URI, null, null, new String[]{key}, null);
        if (valueCursor != null) {
            try {
                if (valueCursor.moveToFirst()) {
                    String value = valueCursor.getString(1);
                    if (value != null && value.equals(null)) {
                        value = null;
                    }
                    // The result is stored together with the version captured under the lock; an
                    // empty cursor stores null, so the key is answered locally next time.
                    GservicesCacheState.put(currentVersion, key, value);
                    if (value != null) {
                        return value;
                    }
                    return null;
                } else {
                    GservicesCacheState.put(currentVersion, key, null);
                    return null;
                }
            } finally {
                if (valueCursor != null) {
                    valueCursor.close();
                }
            }
        } else {
            if (valueCursor != null) {
                valueCursor.close();
            }
            // A null cursor returns null and caches nothing, so the next call queries again.
            return null;
        }
    }
}
