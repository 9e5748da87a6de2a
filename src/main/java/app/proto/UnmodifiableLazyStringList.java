/*
 * Exposes a LazyStringList read-only. Reads, size and byte-string access forward to the delegate,
 * so later changes to it show through, while the AbstractList defaults for add, set and remove
 * throw UnsupportedOperationException.
 */
package app.proto;

import com.google.android.gms.internal.clearcut.b0_2;
import com.google.android.gms.internal.clearcut.c0_2;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableLazyStringList extends AbstractList implements LazyStringList, RandomAccess {

    public final LazyStringList delegate;

    public UnmodifiableLazyStringList(LazyStringList list) {
        delegate = list;
    }

    @Override
    public final List<?> getUnderlyingList() {
        return delegate.getUnderlyingList();
    }

    @Override
    public final Object get(int index) {
        // The cast makes a non-String element fail with ClassCastException.
        return (String) delegate.get(index);
    }

    @Override
    public final Iterator<String> iterator() {
        return new c0_2(this);
    }

    @Override
    public final ListIterator<String> listIterator(int index) {
        return new b0_2(this, index);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final LazyStringList asUnmodifiable() {
        // The list is already read-only, so it returns itself instead of wrapping again.
        return this;
    }

    @Override
    public final Object getByteString(int index) {
        return delegate.getByteString(index);
    }

}
