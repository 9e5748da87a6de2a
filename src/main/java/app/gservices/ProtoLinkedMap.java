/*
 * Insertion-ordered map for protobuf map fields that can be frozen: while mutable is false, clear,
 * put, putAll and remove throw UnsupportedOperationException. put and putAll reject null keys and
 * values. Equality compares byte[] values by content, and hashCode goes through protoHashCode so
 * byte arrays also hash by content. EMPTY_IMMUTABLE is one shared empty instance that is already
 * frozen.
 */
package app.gservices;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import com.google.protobuf.Internal.EnumLite;

public final class ProtoLinkedMap<K, V> extends LinkedHashMap<K, V> {

    public static final ProtoLinkedMap EMPTY_IMMUTABLE;

    public boolean mutable;

    static {
        EMPTY_IMMUTABLE = new ProtoLinkedMap();
        EMPTY_IMMUTABLE.mutable = false;
    }

    public ProtoLinkedMap() {
        this.mutable = true;
    }

    /**
     * For a byte[] the hash starts from the length, then h = h*31 + byte for each byte, and a
     * result of 0 becomes 1. Example {1, 2}: 2, then 63, then 1955. An empty array gives 0, so 1.
     * EnumLite values throw, other objects use their own hashCode, and null throws
     * NullPointerException.
     */
    public static int protoHashCode(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            Charset charset = Bytes.UTF_8;
            int length = bArr.length;
            int i = length;
            for (int i2 = 0; i2 < length; i2++) {
                i = (i * 31) + bArr[i2];
            }
            return i == 0 ? 1 : i;
        } else if (!(obj instanceof EnumLite)) {
            return obj.hashCode();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractMap, java.util.HashMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map hands out Collections.emptySet() instead of a live view.
        if (isEmpty()) {
            return Collections.emptySet();
        }
        return super.entrySet();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        boolean isEqual;
        // Anything that is not a Map is unequal. For a map, the sizes must match and every key
        // here must be present there with an equal value.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                isEqual = true;
            } else {
                if (size() != map.size()) {
                    isEqual = false;
                } else {
                    Iterator<Map.Entry<K, V>> iterator = entrySet().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            isEqual = true;
                            break;
                        }
                        Map.Entry<K,V> entry = iterator.next();
                        if (!map.containsKey(entry.getKey())) {
                            isEqual = false;
                            break;
                        }
                        Object value = entry.getValue();
                        Object value2 = map.get(entry.getKey());
                        // byte[] values are compared by content
                        if ((value instanceof byte[]) && (value2 instanceof byte[])) {
                            if (!Arrays.equals((byte[]) value, (byte[]) value2)) {
                                isEqual = false;
                                break;
                            }
                        } else if (!value.equals(value2)) {
                            isEqual = false;
                            break;
                        }
                    }
                }
            }
            if (isEqual) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        // Sums key hash XOR value hash over all entries, so the result does not depend on
        // iteration order.
        int i = 0;
        for (Map.Entry<K,V> entry : entrySet()) {
            int keyHash = protoHashCode(entry.getKey());
            i += protoHashCode(entry.getValue()) ^ keyHash;
        }
        return i;
    }

    @Override // java.util.AbstractMap, java.util.HashMap, java.util.LinkedHashMap, java.util.Map
    public final V put(K key, V value) {
        checkMutable();
        Charset charset = Bytes.UTF_8;
        // getClass() throws NullPointerException for a null key or value before anything is
        // stored.
        key.getClass();
        value.getClass();
        return (V) super.put(key, value);
    }

    @Override // java.util.AbstractMap, java.util.HashMap, java.util.Map
    public final void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // Every entry is checked before super.putAll, so a null anywhere leaves this map
        // unchanged.
        for (K key : map.keySet()) {
            Charset charset = Bytes.UTF_8;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.HashMap, java.util.Map
    public final V remove(Object key) {
        checkMutable();
        return (V) super.remove(key);
    }

    /**
     * Copies the given map's entries; the copy starts mutable.
     */
    public ProtoLinkedMap(Map<K, V> map) {
        super(map);
        this.mutable = true;
    }
    
}
