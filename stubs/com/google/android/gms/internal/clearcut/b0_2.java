// Stand-in for the clearcut SDK's shaded protobuf UnmodifiableLazyStringList list iterator: moves
// both ways over the list from index; every change throws.
package com.google.android.gms.internal.clearcut;

import java.util.List;
import java.util.ListIterator;

public final class b0_2 implements ListIterator<String> {
    private final ListIterator<?> iterator;

    public b0_2(List<?> list, int index) {
        this.iterator = list.listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public String next() {
        return (String) iterator.next();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public String previous() {
        return (String) iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(String s) {
        throw new UnsupportedOperationException();
    }
}
