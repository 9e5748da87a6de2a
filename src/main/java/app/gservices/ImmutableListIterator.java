/*
 * ListIterator base whose add and set always throw UnsupportedOperationException; traversal is
 * left to q1_2 and its subclasses.
 */
package app.gservices;

import java.util.ListIterator;

public abstract class ImmutableListIterator<E> extends com.google.android.gms.internal.measurement.q1_2<E>
        implements ListIterator<E> {
    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
