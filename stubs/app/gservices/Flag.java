// Stand-in for the measurement SDK's Phenotype flag (PhenotypeFlag): a named flag with a default
// value, and the counters that content observers bump when the flag store changes.
package app.gservices;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class Flag<T> {
    public static final Object lock = new Object();
    public static final AtomicInteger generation = new AtomicInteger();
    public static final AtomicInteger invalidationCounter = new AtomicInteger();

    public final Uri uri;
    public final String name;
    public final T defaultValue;

    public Flag(FlagFactory factory, String name, T defaultValue) {
        this.uri = factory.uri;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** No flag store is bound here, so a flag answers its default value. */
    public T get() {
        return defaultValue;
    }
}
