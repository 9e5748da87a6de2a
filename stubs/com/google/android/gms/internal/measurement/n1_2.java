// Stand-in for the measurement SDK's shaded Guava CompactHashMap.Itr: walks a CompactHashMap's
// entries by index, handing each index to b(i) for the value to yield, and fails fast when the map
// changes under it. The second constructor argument is the compiler's unused access marker.
package com.google.android.gms.internal.measurement;

import app.gservices.CompactHashMap;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class n1_2<T> implements Iterator<T> {
    private final CompactHashMap<?, ?> map;
    private int expectedMetadata;
    private int currentIndex;
    private int indexToRemove = -1;

    public n1_2(CompactHashMap<?, ?> map, Object unused) {
        this.map = map;
        this.expectedMetadata = map.metadata;
        this.currentIndex = map.isEmpty() ? -1 : 0;
    }

    public abstract T b(int i);

    @Override
    public boolean hasNext() {
        return currentIndex >= 0;
    }

    @Override
    public T next() {
        if (map.metadata != expectedMetadata) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        indexToRemove = currentIndex;
        T result = b(currentIndex);
        currentIndex = currentIndex + 1 < map.size ? currentIndex + 1 : -1;
        return result;
    }

    @Override
    public void remove() {
        if (map.metadata != expectedMetadata) {
            throw new ConcurrentModificationException();
        }
        if (indexToRemove < 0) {
            throw new IllegalStateException();
        }
        expectedMetadata += 32;
        map.remove(map.keys[indexToRemove]);
        currentIndex--;
        indexToRemove = -1;
    }
}
