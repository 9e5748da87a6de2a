/*
 * n1_2 subclass over a CompactHashMap whose b(i) builds a MapEntryKeyHolder for entry index i of
 * that map.
 */
package app.gservices;

public final class EntryViewList extends com.google.android.gms.internal.measurement.n1_2 {
    public final CompactHashMap map;

    public EntryViewList(CompactHashMap compactHashMap) {
        super(compactHashMap, null);
        this.map = compactHashMap;
    }

    @Override
    public final Object b(int i) {
        return new MapEntryKeyHolder(this.map, i);
    }
}
