// Stand-in for the clearcut SDK's shaded protobuf UnmodifiableLazyStringList iterator: walks the
// list read-only.
package com.google.android.gms.internal.clearcut;

import java.util.Iterator;
import java.util.List;

public final class c0_2 implements Iterator<String> {
    private final Iterator<?> iterator;

    public c0_2(List<?> list) {
        this.iterator = list.iterator();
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
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
