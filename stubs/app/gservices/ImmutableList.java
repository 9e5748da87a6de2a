// Stand-in for the measurement SDK's shaded Guava ImmutableList: an unmodifiable random-access list
// read through get(i) and size(); construct(array, n) wraps the first n elements of an array.
package app.gservices;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    private final List<E> view = new AbstractList<E>() {
        @Override
        public E get(int index) {
            return ImmutableList.this.get(index);
        }

        @Override
        public int size() {
            return ImmutableList.this.size();
        }
    };

    public static <E> ImmutableList<E> construct(Object[] elements, int length) {
        return new ImmutableList<E>() {
            @Override
            public E get(int i) {
                app.payment.ByteUtils.checkIndex(i, length);
                return (E) elements[i];
            }

            @Override
            public int size() {
                return length;
            }
        };
    }

    @Override
    public abstract E get(int index);

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public com.google.android.gms.internal.measurement.q1_2<E> iterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableList<E> asList() {
        return this;
    }

    @Override
    public ImmutableListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableListIterator<E> listIterator(int start) {
        app.payment.ByteUtils.checkIndex(start, size() + 1);
        return new ImmutableListIterator<E>() {
            int position = start;

            @Override
            public boolean hasNext() {
                return position < size();
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(position++);
            }

            @Override
            public boolean hasPrevious() {
                return position > 0;
            }

            @Override
            public E previous() {
                if (!hasPrevious()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(--position);
            }

            @Override
            public int nextIndex() {
                return position;
            }

            @Override
            public int previousIndex() {
                return position - 1;
            }
        };
    }

    @Override
    public int indexOf(Object o) {
        return view.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return view.lastIndexOf(o);
    }

    @Override
    public List<E> subList(int from, int to) {
        return java.util.Collections.unmodifiableList(view.subList(from, to));
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        return view.equals(o);
    }

    @Override
    public int hashCode() {
        return view.hashCode();
    }
}
