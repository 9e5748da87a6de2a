/*
 * Hash map that keeps its entries densely packed in parallel hashes, keys and values arrays at
 * indices 0..size-1. A separate bucket table holds 1-based entry indices, with 0 meaning empty.
 * Each hashes word packs the key's hash bits above the mask with the 1-based index of the next
 * entry in the same bucket, so bucket chains are threaded through that array. The arrays and the
 * table are allocated by the first put, and the table is rehashed larger when entries would exceed
 * the mask. When a bucket already holds nine or more entries, put moves everything into a
 * LinkedHashMap stored in table; lookups, updates and size then delegate to that map.
 */
package app.gservices;

import app.payment.ByteUtils;
import com.google.android.play.core.appupdate.u_2;
import sizing.SizeLimits;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompactHashMap<K, V> extends AbstractMap<K, V> implements Serializable {
    /**
     * Sentinel that removeInternal returns for a missing key, so that a key mapped to null can
     * still be told apart from an absent one.
     */
    public static final Object NOT_FOUND = new Object();
    /**
     * Packed word per entry: the hash bits above mask, plus the 1-based index of the next chain
     * entry, where 0 ends the chain.
     */
    public transient int[] hashes;
    public transient Set<K> keySetView;
    public transient Object[] keys;
    /**
     * The low 5 bits hold the bit count of mask, and the higher bits count modifications in steps
     * of 32. Before allocation, the whole value is the capacity hint that put uses to size the
     * arrays.
     */
    public transient int metadata = SizeLimits.clamp(3, 1);
    public transient int size;
    public transient Set<Entry<K, V>> entrySetView;
    /**
     * Holds the bucket heads made by u_2.M, or the LinkedHashMap once put has switched over. It is
     * null until the first put, and null again after clear drops a switched map.
     */
    public transient Object table;
    public transient Collection<V> valuesView;
    public transient Object[] values;

    /**
     * Builds a table with newCapacity buckets, pre-linking the entry being added at
     * targetEntryIndex when that index is nonzero, and then pushes every old entry onto the head
     * of its new chain. An entry's hash is rebuilt from its stored high bits plus its old bucket:
     * with oldMask 3, bucket 2 and stored bits 0x14 the hash is 0x16, which lands in bucket 6
     * under newMask 15. The metadata low bits become 4 for mask 15.
     */
    public final int resizeTable(int oldMask, int newCapacity, int targetHash, int targetEntryIndex) {
        Object newTable = u_2.M(newCapacity);
        int newMask = newCapacity - 1;
        if (targetEntryIndex != 0) {
            u_2.P(newTable, targetHash & newMask, targetEntryIndex + 1);
        }
        Object oldTable = this.table;
        int[] entries = this.hashes;
        for (int bucket = 0; bucket <= oldMask; bucket++) {
            int next = u_2.K(oldTable, bucket);
            while (next != 0) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                int hash = ((oldMask ^ -1) & entry) | bucket;
                int newBucket = hash & newMask;
                int newNext = u_2.K(newTable, newBucket);
                u_2.P(newTable, newBucket, next);
                entries[entryIndex] = u_2.J(hash, newNext, newMask);
                next = entry & oldMask;
            }
        }
        this.table = newTable;
        this.metadata = u_2.J(this.metadata, 32 - Integer.numberOfLeadingZeros(newMask), 31);
        return newMask;
    }

    /**
     * Returns the 0-based entry index, or -1. Callers must rule out a backing map first, because
     * this method reads table as a bucket array. The prefix comparison runs before the equality
     * check, so most non-matching entries skip it.
     */
    public final int indexOfKey(Object key) {
        if (isUninitialized()) {
            return -1;
        }
        int hash = ByteUtils.smearedHash(key);
        int mask = mask();
        int next = u_2.K(this.table, hash & mask);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & (~mask);
        do {
            next--;
            int entry = this.hashes[next];
            if ((entry & (~mask)) == hashPrefix && u_2.Q(key, this.keys[next])) {
                return next;
            }
            next = entry & mask;
        } while (next != 0);
        return -1;
    }

    /**
     * Returns the old value or NOT_FOUND. size is decremented only after compactRemove, because
     * that method relies on the size before removal.
     */
    public final Object removeInternal(Object key) {
        if (isUninitialized()) {
            return NOT_FOUND;
        }
        int mask = mask();
        int index = u_2.L(key, null, mask, this.table, this.hashes, this.keys, null);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object oldValue = this.values[index];
        compactRemove(index, mask);
        this.size--;
        incrementModCount();
        return oldValue;
    }

    /**
     * Keeps the arrays dense by moving the last entry into dstIndex. With size 5, the last entry's
     * 1-based link value is 5, so the code finds the bucket head or chain link equal to size and
     * points it at dstIndex + 1 instead.
     */
    public final void compactRemove(int dstIndex, int mask) {
        int size = size();
        int srcIndex = size - 1;
        if (dstIndex < srcIndex) {
            // Move the last entry into the freed slot and relink its bucket chain.
            Object[] keyArray = this.keys;
            Object key = keyArray[dstIndex] = keyArray[srcIndex];
            Object[] valueArray = this.values;
            valueArray[dstIndex] = valueArray[srcIndex];
            keyArray[srcIndex] = null;
            valueArray[srcIndex] = null;
            int[] entries = this.hashes;
            entries[dstIndex] = entries[srcIndex];
            entries[srcIndex] = 0;
            int bucket = ByteUtils.smearedHash(key) & mask;
            int next = u_2.K(this.table, bucket);
            if (next == size) {
                u_2.P(this.table, bucket, dstIndex + 1);
                return;
            }
            // Walks the moved key's chain; the last entry is on that chain, so the loop stops at
            // the link that points to it.
            while (true) {
                int entryIndex = next - 1;
                int[] chain = this.hashes;
                int entry = chain[entryIndex];
                next = entry & mask;
                if (next == size) {
                    chain[entryIndex] = u_2.J(entry, dstIndex + 1, mask);
                    return;
                }
            }
        } else {
            this.keys[dstIndex] = null;
            this.values[dstIndex] = null;
            this.hashes[dstIndex] = 0;
        }
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    public final void incrementModCount() {
        // Adding 32 leaves the low 5 bits, and so the table size, unchanged, even when the int
        // wraps.
        this.metadata += 32;
    }

    public final Map<K, V> backingMap() {
        // Non-null only after put has switched storage to a LinkedHashMap.
        Object obj = this.table;
        return obj instanceof Map ? (Map) obj : null;
    }

    public final int mask() {
        // A stored bit count of 4 gives mask 15, which means 16 buckets.
        return (1 << (this.metadata & 31)) - 1;
    }

    @Override
    public final void clear() {
        if (!isUninitialized()) {
            incrementModCount();
            Map<K, V> backingMap = backingMap();
            if (backingMap != null) {
                // Drops the switched map and stores a size hint in metadata, so the next put
                // reallocates compact arrays from scratch.
                this.metadata = SizeLimits.clamp(size(), 3);
                backingMap.clear();
                this.table = null;
                this.size = 0;
                return;
            }
            // The compact path keeps the arrays for reuse and clears only the used prefix. The
            // table may be a byte[], short[] or int[], depending on what u_2.M created.
            Arrays.fill(this.keys, 0, this.size, null);
            Arrays.fill(this.values, 0, this.size, null);
            Object obj = this.table;
            if (obj instanceof byte[]) {
                Arrays.fill((byte[]) obj, (byte) 0);
            } else if (obj instanceof short[]) {
                Arrays.fill((short[]) obj, (short) 0);
            } else {
                Arrays.fill((int[]) obj, 0);
            }
            Arrays.fill(this.hashes, 0, this.size, 0);
            this.size = 0;
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        Map<K, V> backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.containsKey(key);
        }
        return indexOfKey(key) != -1;
    }

    @Override
    public final boolean containsValue(Object value) {
        Map<K, V> backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.containsValue(value);
        }
        // Linear scan over the live values, since values have no index.
        for (int i = 0; i < this.size; i++) {
            if (u_2.Q(value, this.values[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set<Entry<K, V>> entrySet() {
        // Created on first use and cached; the field is transient, so a deserialized map builds
        // the view again.
        Set<Entry<K, V>> set = this.entrySetView;
        if (set != null) {
            return set;
        }
        Set view = new EntrySetView(this);
        this.entrySetView = view;
        return view;
    }

    @Override
    public final V get(Object key) {
        Map<K, V> backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.get(key);
        }
        int indexOfKey = indexOfKey(key);
        if (indexOfKey == -1) {
            return null;
        }
        return (V) this.values[indexOfKey];
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Set<K> keySet() {
        Set<K> set = this.keySetView;
        if (set != null) {
            return set;
        }
        Set view = new KeySetView(this);
        this.keySetView = view;
        return view;
    }

    @Override
    public final V put(K key, V value) {
        // Sizes the table to the smallest power of two of at least hint + 1, never below 4: a hint
        // of 3 gives 4 buckets and a hint of 5 gives 8. If the shift overflows, 2^30 buckets are
        // used instead. The entry arrays get exactly the hint's length.
        if (isUninitialized()) {
            boolean isUninitialized = isUninitialized();
            String str = "Arrays already allocated";
            ByteUtils.checkState(isUninitialized, str);
            int expectedSize = this.metadata;
            int max = Math.max(expectedSize + 1, 2);
            int highestOneBit = Integer.highestOneBit(max);
            double d = (double) highestOneBit;
            Double.isNaN(d);
            Double.isNaN(d);
            if (max > ((int) (d * 1.0d))) {
                highestOneBit <<= 1;
                if (highestOneBit <= 0) {
                    highestOneBit = 1073741824;
                }
            }
            int tableSize = Math.max(4, highestOneBit);
            this.table = u_2.M(tableSize);
            this.metadata = u_2.J(this.metadata, 32 - Integer.numberOfLeadingZeros(tableSize - 1), 31);
            this.hashes = new int[expectedSize];
            this.keys = new Object[expectedSize];
            this.values = new Object[expectedSize];
        }
        Map<K, V> backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.put(key, value);
        }
        int[] entries = this.hashes;
        Object[] keyArray = this.keys;
        Object[] valueArray = this.values;
        int newEntryIndex = this.size;
        int newSize = newEntryIndex + 1;
        int hash = ByteUtils.smearedHash(key);
        int mask = mask();
        int bucket = hash & mask;
        int next = u_2.K(this.table, bucket);
        // For an empty bucket, stores the new 1-based index unless newSize would exceed mask, in
        // which case resizeTable links the entry. With mask 3, the fourth entry grows the table to
        // 16 buckets, because tables with mask below 32 grow fourfold and larger ones double.
        if (next == 0) {
            if (newSize <= mask) {
                u_2.P(this.table, bucket, newSize);
            } else {
                mask = resizeTable(mask, (mask < 32 ? 4 : 2) * (mask + 1), hash, newEntryIndex);
            }
        } else {
            int hashPrefix = hash & (~mask);
            int chainLength = 0;
            int entryIndex;
            int entry;
            while (true) {
                entryIndex = next - 1;
                entry = entries[entryIndex];
                // On a matching key, replaces the value in place and returns the old one, leaving
                // size and modCount unchanged. Otherwise the loop keeps counting and ends with
                // entryIndex and entry at the chain tail.
                if ((entry & (~mask)) != hashPrefix || !u_2.Q(key, keyArray[entryIndex])) {
                    next = entry & mask;
                    chainLength++;
                    if (next == 0) {
                        break;
                    }
                } else {
                    Object oldValue = valueArray[entryIndex];
                    valueArray[entryIndex] = value;
                    return (V) oldValue;
                }
            }
            // Nine or more entries already in the bucket trigger the switch. All entries are
            // copied in index order into a LinkedHashMap with capacity mask + 1 and load factor 1,
            // the arrays are dropped, and the new pair goes directly into the map.
            if (chainLength >= 9) {
                // Too many collisions: switch to a LinkedHashMap as the backing store.
                Map linkedHashMap = new LinkedHashMap(mask() + 1, 1.0f);
                int index = isEmpty() ? -1 : 0;
                while (index >= 0) {
                    linkedHashMap.put(this.keys[index], this.values[index]);
                    index++;
                    if (index >= this.size) {
                        index = -1;
                    }
                }
                this.table = linkedHashMap;
                this.hashes = null;
                this.keys = null;
                this.values = null;
                incrementModCount();
                return (V) linkedHashMap.put(key, value);
            } else if (newSize > mask) {
                mask = resizeTable(mask, (mask < 32 ? 4 : 2) * (mask + 1), hash, newEntryIndex);
            } else {
                // Appends to the chain by rewriting the tail's link to the new 1-based index.
                entries[entryIndex] = u_2.J(entry, newSize, mask);
            }
        }
        // Grows the entry arrays by half their length (at least one), forces the result odd and
        // caps it at 2^30 - 1: length 3 becomes 5, and length 5 becomes 7.
        int length = this.hashes.length;
        if (newSize > length) {
            int min = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (min != length) {
                this.hashes = Arrays.copyOf(this.hashes, min);
                this.keys = Arrays.copyOf(this.keys, min);
                this.values = Arrays.copyOf(this.values, min);
            }
        }
        // The new entry is always a chain tail, so its link is 0.
        this.hashes[newEntryIndex] = u_2.J(hash, 0, mask);
        this.keys[newEntryIndex] = key;
        this.values[newEntryIndex] = value;
        this.size = newSize;
        incrementModCount();
        return null;
    }

    @Override
    public final V remove(Object key) {
        Map<K, V> backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.remove(key);
        }
        // Maps NOT_FOUND to null, the result Map.remove gives for an absent key.
        Object removeInternal = removeInternal(key);
        if (removeInternal == NOT_FOUND) {
            removeInternal = null;
        }
        return (V) removeInternal;
    }

    @Override
    public final int size() {
        Map<K, V> backingMap = backingMap();
        return backingMap != null ? backingMap.size() : this.size;
    }

    @Override
    public final Collection<V> values() {
        Collection<V> collection = this.valuesView;
        if (collection != null) {
            return collection;
        }
        Collection view = new ValuesView(this);
        this.valuesView = view;
        return view;
    }

    /**
     * Writes the size, then the key/value pairs in entrySet order, because every storage field is
     * transient.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        for (Entry<K, V> entry : entrySet()) {
            out.writeObject(entry.getKey());
            out.writeObject(entry.getValue());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int count = in.readInt();
        // After defaultReadObject the table is null, so resetting metadata to the default hint
        // makes the first put allocate fresh arrays.
        this.metadata = SizeLimits.clamp(3, 1);
        for (int i = 0; i < count; i++) {
            put((K) in.readObject(), (V) in.readObject());
        }
    }
}
