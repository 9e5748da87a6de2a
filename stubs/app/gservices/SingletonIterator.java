// Stand-in for the measurement SDK's shaded Guava Iterators.singletonIterator: yields its one value
// once.
package app.gservices;

import java.util.NoSuchElementException;

public final class SingletonIterator<E> extends com.google.android.gms.internal.measurement.q1_2<E> {
    private E value;
    private boolean done;

    public SingletonIterator(E value) {
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public E next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        E result = value;
        value = null;
        return result;
    }
}
