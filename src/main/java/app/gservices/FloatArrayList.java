/*
 * Growable list of primitive floats kept in an array with a separate live size, boxing to Float
 * only at the List API. Mutating methods call the inherited checkMutable before touching the
 * array, and index checks go through ensureIndexInRange, which builds its text with
 * outOfBoundsMessage. Single-element adds grow the array through ArrayGrowth.newCapacity when it
 * is full, while addAll from another FloatArrayList sizes the array to exactly the combined
 * length. equals and hashCode both work on raw float bits, so the two agree.
 */
package app.gservices;

import app.format.MessageFormatter;
import app.proto.ArrayGrowth;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractArrayList implements RandomAccessMarker, RandomAccess {
    
    /**
     * Backing storage; only the first size slots hold list elements, and the rest is spare
     * capacity.
     */
    public float[] array;
    
    /**
     * Number of live elements, which is always at most array.length.
     */
    public int size;

    static {
        new FloatArrayList(new float[0], 0).mutable = false;
    }

    /**
     * Starts with room for 10 floats, so the first ten addFloat calls do not reallocate.
     */
    public FloatArrayList() {
        super();
        float[] initial = new float[10];
        this.array = initial;
        this.size = 0;
    }

    /**
     * Adopts the given array as storage rather than copying it; size must not exceed its length.
     */
    public FloatArrayList(float[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final ArrayListCopy createWithCapacity(int i) {
        // Refuses a capacity smaller than the live size so that the copy can never cut off
        // elements; a larger capacity pads with zeros past size.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new FloatArrayList(Arrays.copyOf(this.array, i), this.size);
    }

    @Override
    public final boolean add(Object obj) {
        addFloat(((Float) obj).floatValue());
        return true;
    }

    @Override
    public final void add(int i, Object obj) {
        // Unboxing happens before checkMutable, so a non-Float argument fails with a cast error
        // even on a list that is not mutable.
        float floatValue = ((Float) obj).floatValue();
        checkMutable();
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        float[] current = this.array;
        // When there is spare room the tail shifts right by one in place; for example, inserting
        // at 1 into a list of size 3 moves 2 floats.
        if (this.size < current.length) {
            System.arraycopy(current, i, current, i + 1, this.size - i);
        } else {
            // When the array is full, the prefix and the tail are copied into the new array
            // separately, leaving slot i empty for the new value.
            float[] grown = new float[ArrayGrowth.newCapacity(this.size, 3, 2, 1)];
            System.arraycopy(current, 0, grown, 0, i);
            System.arraycopy(this.array, i, grown, i + 1, this.size - i);
            this.array = grown;
        }
        this.array[i] = floatValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        checkMutable();
        Charset charset = Bytes.UTF_8;
        // getClass() makes a null collection fail with NullPointerException before any work is
        // done.
        collection.getClass();
        if (!(collection instanceof FloatArrayList)) {
            // Other collection types go through the superclass's element-by-element path.
            return super.addAll(collection);
        }
        FloatArrayList other = (FloatArrayList) collection;
        int i = other.size;
        if (i == 0) {
            return false;
        }
        // Guards the int sum: if size plus the other size would pass Integer.MAX_VALUE,
        // OutOfMemoryError is thrown instead of letting it wrap negative.
        if (Integer.MAX_VALUE - this.size < i) {
            throw new OutOfMemoryError();
        }
        int i2 = this.size + i;
        float[] current = this.array;
        // Grows to exactly the needed length with no slack, so the next single add will trigger a
        // growth step.
        if (i2 > current.length) {
            this.array = Arrays.copyOf(current, i2);
        }
        System.arraycopy(other.array, 0, this.array, this.size, other.size);
        this.size = i2;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    /**
     * Primitive append that avoids boxing; add(Object) routes through here.
     */
    public final void addFloat(float f) {
        checkMutable();
        int i = this.size;
        float[] current = this.array;
        // Grows only when every slot is in use.
        if (i == current.length) {
            float[] grown = new float[ArrayGrowth.newCapacity(i, 3, 2, 1)];
            System.arraycopy(current, 0, grown, 0, i);
            this.array = grown;
        }
        this.array[this.size] = f;
        this.size++;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Non-FloatArrayList arguments are compared through the superclass's equals.
        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }
        FloatArrayList other = (FloatArrayList) obj;
        if (this.size != other.size) {
            return false;
        }
        float[] otherArray = other.array;
        for (int i = 0; i < this.size; i++) {
            // Compares bit patterns, so NaN equals NaN, while 0.0f and -0.0f count as different.
            if (Float.floatToIntBits(this.array[i]) != Float.floatToIntBits(otherArray[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return Float.valueOf(this.array[i]);
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Uses the List hash pattern of 31 * h + element hash, with floatToIntBits as the
            // element hash; an empty list hashes to 1.
            i = (i * 31) + Float.floatToIntBits(this.array[i2]);
        }
        return i;
    }

    public final String outOfBoundsMessage(int i) {
        return MessageFormatter.concat(35, "Index:", i, ", Size:", this.size);
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-Float arguments, including null, are never found.
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = ((Float) obj).floatValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Uses ==, unlike equals: NaN is never found here, and 0.0f matches -0.0f. contains
            // inherits this behaviour.
            if (this.array[i2] == floatValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        checkMutable();
        ensureIndexInRange(i);
        float[] current = this.array;
        float f = current[i];
        int i2 = this.size;
        // Removing the last element needs no shift; otherwise the elements after i slide left by
        // one.
        if (i < i2 - 1) {
            System.arraycopy(current, i + 1, current, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final void removeRange(int i, int i2) {
        checkMutable();
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        float[] current = this.array;
        System.arraycopy(current, i2, current, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        // Replacing a value does not change the size, so modCount is left alone.
        float floatValue = ((Float) obj).floatValue();
        checkMutable();
        ensureIndexInRange(i);
        float[] current = this.array;
        float f = current[i];
        current[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
