// Stand-in for the shaded Guava CompactHashMap.EntrySetView: the map's entries as a set, iterated
// through EntryViewList (or the map's LinkedHashMap once it has switched to one).
package app.gservices;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetView<K, V> extends AbstractSet<Map.Entry<K, V>> {
    private final CompactHashMap<K, V> map;

    public EntrySetView(CompactHashMap<K, V> map) {
        this.map = map;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        Map<K, V> backing = map.backingMap();
        return backing != null ? backing.entrySet().iterator() : (Iterator) new EntryViewList(map);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
        return map.containsKey(entry.getKey()) && java.util.Objects.equals(map.get(entry.getKey()), entry.getValue());
    }

    @Override
    public void clear() {
        map.clear();
    }
}
