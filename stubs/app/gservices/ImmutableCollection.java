// Stand-in for the measurement SDK's shaded Guava ImmutableCollection (and the ImmutableSet above
// it): an unmodifiable collection. Its copy, iterator and list members go by the names the subclasses
// in app/gservices override (copyTo/copyIntoArray, copyIterator/keyIterator, asImmutableList/asList).
package app.gservices;

import com.google.android.gms.internal.measurement.q1_2;

import java.util.AbstractCollection;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> {
    public abstract boolean isPartialView();

    /** Copies the elements into target from offset on; returns the index after the last one. */
    public int copyTo(Object[] target, int offset) {
        for (E e : this) {
            target[offset++] = e;
        }
        return offset;
    }

    public int copyIntoArray(Object[] target, int offset) {
        return copyTo(target, offset);
    }

    public q1_2<E> copyIterator() {
        return asList().iterator();
    }

    public q1_2<E> keyIterator() {
        return copyIterator();
    }

    /** The backing array where the elements sit in order, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int internalLength() {
        return size();
    }

    public int getOffset() {
        return 0;
    }

    public boolean isHashCodeCached() {
        return false;
    }

    public ImmutableList<E> asImmutableList() {
        return ImmutableList.construct(toArray(), size());
    }

    public ImmutableList<E> asList() {
        return asImmutableList();
    }
}
