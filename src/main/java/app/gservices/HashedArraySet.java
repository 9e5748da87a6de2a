/*
 * Immutable set that keeps its elements in an ordered array and answers membership from a separate
 * open-addressed table, indexed with mask, with the hash code precomputed. Iteration and list
 * views read the elements array, while contains reads only the table. EMPTY has no table, so it
 * contains nothing.
 */
package app.gservices;

import app.payment.ByteUtils;
import com.google.android.gms.internal.measurement.q1_2;

import java.util.Iterator;

public final class HashedArraySet<E> extends ImmutableCollection<E> {
    
    public static final HashedArraySet<Object> EMPTY;
    
    /**
     * Supplied by the constructor and returned unchanged by hashCode; it is never recomputed.
     */
    public final transient int hashCodeValue;

    public final transient Object[] elements;
    /**
     * Probe table whose length is mask + 1; it needs at least one null slot, or a probe for an
     * absent value never ends.
     */
    public final transient Object[] table;
    public final transient int size;
    public final transient int mask;

    static {
        EMPTY = new HashedArraySet<>(new Object[0], 0, null, 0, 0);
    }

    public HashedArraySet(Object[] elements, int hashCodeValue, Object[] table, int mask, int size) {
        this.elements = elements;
        this.table = table;
        this.mask = mask;
        this.hashCodeValue = hashCodeValue;
        this.size = size;
    }

    @Override
    public final int copyTo(Object[] target, int i) {
        // Copies the size elements into target starting at i and returns the next free index; for
        // example, size 3 and i 2 returns 5.
        System.arraycopy(this.elements, 0, target, i, this.size);
        return i + this.size;
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] table = this.table;
        if (obj != null && table != null) {
            // Linear probing over the open-addressed hash table
            int spreadHash = ByteUtils.spreadHash(obj);
            while (true) {
                int i = spreadHash & this.mask;
                Object candidate = table[i];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(obj)) {
                    return true;
                }
                spreadHash = i + 1;
            }
        } else {
            return false;
        }
    }

    @Override
    public final q1_2<E> copyIterator() {
        // Iteration goes through the list view, so it follows the order of the elements array.
        return (q1_2<E>) asList().iterator();
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final Iterator iterator() {
        return copyIterator();
    }

    @Override
    public final int internalLength() {
        return this.size;
    }

    @Override
    public final ImmutableList<E> asImmutableList() {
        // The list is built over this set's elements array and size.
        return ImmutableList.construct(this.elements, this.size);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        // The elements array starts at 0 and holds only this set's elements.
        return false;
    }
}
