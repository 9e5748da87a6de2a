// Stand-in for the measurement SDK's shaded Guava ImmutableMap: an unmodifiable map whose
// subclass answers get and size; its entries are the subclass's key/value pairs (RegularImmutableMap,
// the one subclass, read through ImmutableEntrySet).
package com.google.android.gms.internal.measurement;

import app.gservices.ImmutableEntrySet;
import app.gservices.RegularImmutableMap;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class p1_2<K, V> extends AbstractMap<K, V> {
    @Override
    public abstract V get(Object key);

    @Override
    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        List<Entry<K, V>> entries = new ImmutableEntrySet((RegularImmutableMap) this);
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public Iterator<Entry<K, V>> iterator() {
                return entries.iterator();
            }

            @Override
            public int size() {
                return entries.size();
            }
        };
    }
}
