// Stand-in for the shaded Guava CompactHashMap.MapEntry: the entry at one index of a CompactHashMap,
// which finds its key again when the map has moved it.
package app.gservices;

public final class MapEntryKeyHolder<K, V> extends MapEntryBase<K, V> {
    public final K key;
    private final CompactHashMap<K, V> map;
    private int index;

    public MapEntryKeyHolder(CompactHashMap<K, V> map, int index) {
        this.map = map;
        this.key = (K) map.keys[index];
        this.index = index;
    }

    @Override
    public K getKey() {
        return key;
    }

    private void updateIndex() {
        if (index == -1 || index >= map.size() || !java.util.Objects.equals(key, map.keys[index])) {
            index = map.indexOfKey(key);
        }
    }

    @Override
    public V getValue() {
        java.util.Map<K, V> backing = map.backingMap();
        if (backing != null) {
            return backing.get(key);
        }
        updateIndex();
        return index == -1 ? null : (V) map.values[index];
    }

    @Override
    public V setValue(V value) {
        java.util.Map<K, V> backing = map.backingMap();
        if (backing != null) {
            return backing.put(key, value);
        }
        updateIndex();
        if (index == -1) {
            map.put(key, value);
            return null;
        }
        V old = (V) map.values[index];
        map.values[index] = value;
        return old;
    }
}
