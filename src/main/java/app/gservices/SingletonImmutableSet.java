/*
 * Immutable collection holding exactly one non-null value, with a lazily cached hash code in which
 * 0 means not yet computed.
 */
package app.gservices;

import app.transport.StringSizes;
import app.transport.TransportUtils;
import com.google.android.gms.internal.measurement.q1_2;

import java.util.Iterator;

public final class SingletonImmutableSet<E> extends ImmutableCollection<E> {
    
    public final transient E value;
    /**
     * Holds 0 until hashCode stores a value; if the element's own hash is 0, it is recomputed on
     * every call.
     */
    public transient int hashCodeCache;

    public SingletonImmutableSet(E e) {
        if (e == null) {
            // throw null raises NullPointerException, so the one-argument constructor rejects
            // null.
            throw null;
        }
        this.value = e;
    }


    /**
     * Takes the hash from the caller as already known and does no null check.
     */
    public SingletonImmutableSet(E e, int i) {
        this.value = e;
        this.hashCodeCache = i;
    }

    @Override
    public final int copyTo(Object[] target, int i) {
        // Writes the single slot at i and returns the next index; for example, i 4 returns 5.
        target[i] = this.value;
        return i + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // Delegates to the element's equals, so a null argument reaches that method.
        return this.value.equals(obj);
    }

    @Override
    public final q1_2<E> copyIterator() {
        return new SingletonIterator(this.value);
    }

    @Override
    public final int hashCode() {
        int i = this.hashCodeCache;
        if (i != 0) {
            return i;
        }
        int hashCode = this.value.hashCode();
        this.hashCodeCache = hashCode;
        return hashCode;
    }

    @Override
    public final Iterator iterator() {
        return copyIterator();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final boolean isHashCodeCached() {
        // False while the stored hash is 0, including when the element really hashes to 0.
        return this.hashCodeCache != 0;
    }

    @Override
    public final ImmutableList<E> asImmutableList() {
        Object[] elements = {this.value};
        // The loop runs once, checking index 0 for null before the list is built.
        for (int i = 0; i <= 0; i++) {
            TransportUtils.requireNonNullAt(elements[0], 0);
        }
        return ImmutableList.construct(elements, 1);
    }

    @Override
    public final String toString() {
        String obj = this.value.toString();
        int capacity = StringSizes.capacity(obj, 2);
        StringBuilder sb = new StringBuilder(capacity);
        sb.append('[');
        sb.append(obj);
        sb.append(']');
        // Formats as the value between brackets; for example, a value of 7 prints "[7]".
        return sb.toString();
    }

}
