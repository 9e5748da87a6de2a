/*
 * Key set view over an immutable map. Membership goes through the map's own lookup, while
 * iteration, array copy and asList reuse a prebuilt key list. size() casts the map to
 * RegularImmutableMap, so the map passed in must be one.
 */
package app.gservices;

import java.util.Iterator;

public final class MapKeySet<K> extends ImmutableCollection<K> {

    public final transient com.google.android.gms.internal.measurement.p1_2<K, ?> map;
    public final transient ImmutableList<K> keyList;

    public MapKeySet(com.google.android.gms.internal.measurement.p1_2<K, ?> map, ImmutableList<K> keyList) {
        this.map = map;
        this.keyList = keyList;
    }

    @Override // app.gservices.ImmutableCollection
    public final int copyIntoArray(Object[] array, int offset) {
        return this.keyList.copyIntoArray(array, offset);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object key) {
        // A key counts as present only when the lookup returns non-null; with RegularImmutableMap
        // a null key is never present, because its get returns null.
        return this.map.get(key) != null;
    }

    @Override // app.gservices.ImmutableCollection
    public final com.google.android.gms.internal.measurement.q1_2<K> keyIterator() {
        // The key list's iterator is cast to q1_2; an iterator of any other type throws
        // ClassCastException here.
        return (com.google.android.gms.internal.measurement.q1_2) this.keyList.iterator();
    }

    @Override // java.lang.Iterable, app.gservices.ImmutableCollection
    public final Iterator iterator() {
        return keyIterator();
    }

    @Override // app.gservices.ImmutableCollection
    public final ImmutableList<K> asList() {
        return this.keyList;
    }

    @Override // app.gservices.ImmutableCollection, java.util.Collection, java.util.Set
    public final int size() {
        return ((RegularImmutableMap) this.map).entryCount;
    }

    @Override // app.gservices.ImmutableCollection
    public final boolean isPartialView() {
        return true;
    }
}
