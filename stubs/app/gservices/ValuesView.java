// Stand-in for the shaded Guava CompactHashMap.ValuesView: the map's values as a collection.
package app.gservices;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class ValuesView<V> extends AbstractCollection<V> {
    private final CompactHashMap<?, V> map;

    public ValuesView(CompactHashMap<?, V> map) {
        this.map = map;
    }

    @Override
    public Iterator<V> iterator() {
        Map<?, V> backing = map.backingMap();
        if (backing != null) {
            return backing.values().iterator();
        }
        return new com.google.android.gms.internal.measurement.n1_2<V>(map, null) {
            @Override
            public V b(int i) {
                return (V) map.values[i];
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }
}
