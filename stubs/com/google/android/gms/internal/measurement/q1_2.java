// Stand-in for the measurement SDK's shaded Guava UnmodifiableIterator: an iterator whose remove
// always throws.
package com.google.android.gms.internal.measurement;

import java.util.Iterator;

public abstract class q1_2<E> implements Iterator<E> {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
