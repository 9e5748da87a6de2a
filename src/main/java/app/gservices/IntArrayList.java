/*
 * Growable list of primitive ints backed by an int array whose first size slots are live; the List
 * methods expose the elements as boxed Integer values. Each mutator calls checkMutable, so the
 * shared EMPTY instance, marked immutable at class load, goes through that check on any change.
 * Index checks use ensureIndexValid and outOfBoundsMessage. Single inserts grow the array through
 * ArrayGrowth.grow, while appending another IntArrayList grows it to the exact size needed.
 */
package app.gservices;

import app.proto.ArrayGrowth;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends MutableListBase implements IntList, RandomAccessMarker, RandomAccess {
    /**
     * Shared zero-length instance, marked immutable in the static block below.
     */
    public static final IntArrayList EMPTY = new IntArrayList(new int[0], 0);
    public int[] array;
    public int size;

    static {
        EMPTY.mutable = false;
    }

    /**
     * Starts with capacity 10 and no live elements.
     */
    public IntArrayList() {
        this(new int[10], 0);
    }

    /**
     * Adopts the given array as is; size must not exceed its length.
     */
    public IntArrayList(int[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        // Unboxes before the mutability check, so a non-Integer element fails with
        // ClassCastException, and null with NullPointerException, before anything else is checked.
        int intValue = ((Integer) element).intValue();
        checkMutable();
        if (index >= 0) {
            int currentSize = this.size;
            // An index equal to size appends. With spare room, the tail shifts right by one in
            // place; a full array is replaced by one of ArrayGrowth.grow length, and two arraycopy
            // calls copy the head and tail around the gap.
            if (index <= currentSize) {
                int[] elements = this.array;
                if (currentSize < elements.length) {
                    System.arraycopy(elements, index, elements, index + 1, currentSize - index);
                } else {
                    int[] grown = new int[ArrayGrowth.grow(currentSize, 3, 2, 1)];
                    System.arraycopy(elements, 0, grown, 0, index);
                    System.arraycopy(this.array, index, grown, index + 1, this.size - index);
                    this.array = grown;
                }
                this.array[index] = intValue;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    @Override
    public final boolean addAll(Collection collection) {
        checkMutable();
        Charset charset = Bytes.UTF_8;
        // A null collection throws NullPointerException here, before any work.
        collection.getClass();
        // Only another IntArrayList takes the fast path; other collections use the superclass
        // addAll.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }
        IntArrayList other = (IntArrayList) collection;
        int otherSize = other.size;
        // Appending an empty list reports no change and leaves modCount alone.
        if (otherSize == 0) {
            return false;
        }
        int currentSize = this.size;
        // Guards against int overflow of the new size; a sum past Integer.MAX_VALUE throws
        // OutOfMemoryError. The array grows to exactly the new size, with no slack.
        if (Integer.MAX_VALUE - currentSize >= otherSize) {
            int newSize = currentSize + otherSize;
            int[] elements = this.array;
            if (newSize > elements.length) {
                this.array = Arrays.copyOf(elements, newSize);
            }
            System.arraycopy(other.array, 0, this.array, this.size, other.size);
            this.size = newSize;
            this.modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    @Override
    public final boolean add(Object element) {
        addInt(((Integer) element).intValue());
        return true;
    }

    @Override
    public final boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int capacity) {
        return copyWithCapacity(capacity);
    }

    /**
     * Returns a new list whose array has capacity slots and holds the same elements; a capacity
     * below size throws IllegalArgumentException.
     */
    public final IntList copyWithCapacity(int capacity) {
        if (capacity >= this.size) {
            return new IntArrayList(Arrays.copyOf(this.array, capacity), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Another IntArrayList is compared element by element over the live prefix; other lists
        // fall back to the superclass equals.
        if (!(obj instanceof IntArrayList)) {
            return super.equals(obj);
        }
        IntArrayList other = (IntArrayList) obj;
        if (this.size != other.size) {
            return false;
        }
        int[] otherArray = other.array;
        for (int i = 0; i < this.size; i++) {
            if (this.array[i] != otherArray[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        return Integer.valueOf(getInt(index));
    }

    public final int getInt(int index) {
        ensureIndexValid(index);
        return this.array[index];
    }

    @Override
    public final int hashCode() {
        // Same formula as List.hashCode: elements 1, 2 give (1 * 31 + 1) * 31 + 2 = 994.
        int result = 1;
        for (int i = 0; i < this.size; i++) {
            result = (result * 31) + this.array[i];
        }
        return result;
    }

    /**
     * Grows through ArrayGrowth.grow only when the array is full, then writes at index size;
     * add(Object) delegates here.
     */
    public final void addInt(int value) {
        checkMutable();
        int currentSize = this.size;
        int[] elements = this.array;
        if (currentSize == elements.length) {
            int[] grown = new int[ArrayGrowth.grow(currentSize, 3, 2, 1)];
            System.arraycopy(elements, 0, grown, 0, currentSize);
            this.array = grown;
        }
        int[] target = this.array;
        int index = this.size;
        this.size = index + 1;
        target[index] = value;
    }

    @Override
    public final int indexOf(Object element) {
        // Non-Integer arguments, including null, give -1; otherwise the search is linear from the
        // start.
        if (!(element instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) element).intValue();
        int currentSize = this.size;
        for (int i = 0; i < currentSize; i++) {
            if (this.array[i] == intValue) {
                return i;
            }
        }
        return -1;
    }

    public final void ensureIndexValid(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    /**
     * Produces text such as "Index:5, Size:3"; 35 is only the builder's initial capacity.
     */
    public final String outOfBoundsMessage(int index) {
        int currentSize = this.size;
        StringBuilder sb = new StringBuilder(35);
        sb.append("Index:");
        sb.append(index);
        sb.append(", Size:");
        sb.append(currentSize);
        return sb.toString();
    }

    /**
     * Shifts later elements left by one unless the last element is removed; the old last slot
     * beyond size keeps its value.
     */
    @Override
    public final Object remove(int index) {
        checkMutable();
        ensureIndexValid(index);
        int[] elements = this.array;
        int removed = elements[index];
        int currentSize = this.size;
        if (index < currentSize - 1) {
            System.arraycopy(elements, index + 1, elements, index, (currentSize - index) - 1);
        }
        this.size--;
        this.modCount++;
        return Integer.valueOf(removed);
    }

    /**
     * Removes the half-open range by shifting the tail left: with size 6, removing [1, 3) moves
     * elements 3..5 to slots 1..3 and leaves size 4. A toIndex below fromIndex throws.
     */
    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        if (toIndex >= fromIndex) {
            int[] elements = this.array;
            System.arraycopy(elements, toIndex, elements, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(int index, Object element) {
        // Unboxes first, then checks mutability and the index; replaces the element in place and
        // returns the previous value without changing modCount.
        int intValue = ((Integer) element).intValue();
        checkMutable();
        ensureIndexValid(index);
        int[] elements = this.array;
        int previous = elements[index];
        elements[index] = intValue;
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
