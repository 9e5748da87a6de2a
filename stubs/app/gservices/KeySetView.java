// Stand-in for the shaded Guava CompactHashMap.KeySetView: the map's keys as a set.
package app.gservices;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class KeySetView<K> extends AbstractSet<K> {
    private final CompactHashMap<K, ?> map;

    public KeySetView(CompactHashMap<K, ?> map) {
        this.map = map;
    }

    @Override
    public Iterator<K> iterator() {
        Map<K, ?> backing = map.backingMap();
        if (backing != null) {
            return backing.keySet().iterator();
        }
        return new com.google.android.gms.internal.measurement.n1_2<K>(map, null) {
            @Override
            public K b(int i) {
                return (K) map.keys[i];
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public boolean remove(Object o) {
        boolean present = map.containsKey(o);
        map.remove(o);
        return present;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
