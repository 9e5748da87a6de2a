/*
 * Describes one named setting with a default value and a hook that writes the setting into a
 * `MessageDigest`. `Options` holds these as map keys and reads `key`, `keyBytes` and `updater`
 * when it builds a disk cache key. Two instances count as the same option whenever their key
 * strings match, whatever their defaults or updaters.
 */
package app.glide.option;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Shared updater that writes nothing, so options built with `of` leave the digest unchanged.
     */
    public static final Updater<Object> NO_OP_UPDATER = (bArr, obj, messageDigest) -> {
    };
    public final String key;
    /**
     * Filled lazily by `Options.updateDiskCacheKey`. Two threads racing on it each compute the
     * same bytes from `key`, so either write is usable.
     */
    public volatile byte[] keyBytes;
    public final T value;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(@NonNull byte[] bArr, @NonNull T t, @NonNull MessageDigest messageDigest);
    }

    /**
     * An empty or null key throws `IllegalArgumentException`. A null updater throws
     * `NullPointerException`. A null `value` is accepted and becomes the default that
     * `Options.get` returns.
     */
    public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        if (updater == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.updater = updater;
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String key, @NonNull T value) {
        return new Option<>(key, value, (Updater) NO_OP_UPDATER);
    }

    /**
     * Only the key is compared, so `of("a", 1)` equals `of("a", 2)`, and in an `Options` map the
     * second replaces the first's entry.
     */
    public boolean equals(Object o) {
        if (o instanceof Option) {
            return key.equals(((Option) o).key);
        }
        return false;
    }

    public int hashCode() {
        return key.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Option{key='");
        sb.append(key);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
