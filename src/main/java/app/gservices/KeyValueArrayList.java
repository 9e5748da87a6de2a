/*
 * Immutable list view over an array of interleaved key/value pairs, exposing either every key or
 * every value.
 */
package app.gservices;

import app.payment.ByteUtils;

public final class KeyValueArrayList extends ImmutableList<Object> {
    public final transient Object[] elements;
    
    /**
     * Number of pairs, and so the list size, not the array length.
     */
    public final transient int length;
    public final transient int offset;

    public KeyValueArrayList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        // Checks i against the pair count; for example, with elements [k0, v0, k1, v1] and offset
        // 1, get(1) reads index 3 and returns v1.
        ByteUtils.checkIndex(i, this.length);
        // Elements are stored as interleaved pairs; offset selects keys or values
        return this.elements[(i * 2) + this.offset];
    }

    @Override
    public final boolean isPartialView() {
        // Shares an array that also holds the other half of each pair.
        return true;
    }
}
