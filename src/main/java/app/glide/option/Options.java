/*
 * Collects option values for one load and doubles as a cache `Key`. `get` falls back to the
 * option's default when no value is stored. Equality, hash and digest input all come from the
 * `values` map, so two instances with the same entries produce the same cache key.
 */
package app.glide.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;
import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    /**
     * Keyed by `Option`, whose equality uses only the key string, so each key string holds at most
     * one value.
     */
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option keyAt = this.values.keyAt(i);
            Object valueAt = this.values.valueAt(i);
            Option.Updater updater = keyAt.updater;
            // Converts the key string once and keeps it on the option, so later digests reuse the
            // bytes.
            if (keyAt.keyBytes == null) {
                keyAt.keyBytes = keyAt.key.getBytes(Key.CHARSET);
            }
            updater.update(keyAt.keyBytes, valueAt, messageDigest);
        }
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // `containsKey` is checked rather than testing the result for null, so an explicitly
        // stored null is returned as null instead of the option's default.
        if (this.values.containsKey(option)) {
            return (T) this.values.get(option);
        }
        return option.value;
    }

    /**
     * Entries from `options` overwrite any entries here that have an equal key.
     */
    public void putAll(@NonNull Options options) {
        this.values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
    }

    public boolean equals(Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options) o).values);
        }
        return false;
    }

    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Options{values=");
        sb.append(this.values);
        sb.append('}');
        return sb.toString();
    }
}
