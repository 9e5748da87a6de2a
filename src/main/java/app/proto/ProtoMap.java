/*
 * A LinkedHashMap that can be frozen: each mutating override checks the mutable flag first and
 * throws UnsupportedOperationException once it is false. The shared emptyImmutable instance is
 * frozen in the static initializer. Equality compares byte-array values by content, and hashing
 * uses content hashes for byte-array keys and values.
 */
package app.proto;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ProtoMap<K, V> extends LinkedHashMap<K, V> {

    public static final ProtoMap emptyImmutable = new ProtoMap();
    public boolean mutable = true;

    static {
        emptyImmutable.mutable = false;
    }

    /**
     * A byte array hashes by content: h starts at the length and becomes h*31+b for each signed
     * byte, and a result of 0 becomes 1. For {1,2} this goes 2, then 63, then 1955. EnumLite
     * values throw; everything else uses hashCode.
     */
    public static int valueHash(Object o) {
        if (o instanceof byte[]) {
            byte[] bytes = (byte[]) o;
            int length = bytes.length;
            int h = length;
            for (int i = 0; i < 0 + length; i++) {
                h = (h * 31) + bytes[i];
            }
            return h == 0 ? 1 : h;
        } else if (o instanceof com.google.protobuf.Internal.EnumLite) {
            throw new UnsupportedOperationException();
        } else {
            return o.hashCode();
        }
    }

    public ProtoMap() {
    }

    public ProtoMap(Map<K, V> map) {
        super(map);
    }

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the immutable shared empty set.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) o;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }

            for (Map.Entry<K, V> entry : entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }

                Object value = entry.getValue();
                Object otherValue = map.get(entry.getKey());
                // Two byte arrays are compared by contents; any other pair falls through to
                // equals, so a byte array against a non-array is unequal.
                if (value instanceof byte[] && otherValue instanceof byte[]) {
                    if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {

                        return false;
                    }
                } else if (!value.equals(otherValue)) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            // Summing the per-entry hashes makes the result independent of iteration order.
            h += valueHash(entry.getKey()) ^ valueHash(entry.getValue());
        }
        return h;
    }

    @Override
    public final V remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public final V put(K k, V v) {
        // getClass throws NullPointerException on a null key or value before anything is stored.
        ensureMutable();
        // keys and values must not be null
        k.getClass();
        v.getClass();
        return super.put(k, v);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        ensureMutable();
        // Every entry is checked before super.putAll runs, so a single null leaves the map
        // unchanged.
        for (K key : map.keySet()) {
            key.getClass();
            Object value = map.get(key);
            value.getClass();
        }
        super.putAll(map);
    }
}
