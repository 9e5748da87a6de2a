/*
 * Presents a RegularImmutableMap's entries as a list, building each entry on demand from the map's
 * flat key/value array.
 */
package app.gservices;

import app.payment.ByteUtils;
import java.util.AbstractMap;

public final class ImmutableEntrySet extends ImmutableList {

    public final RegularImmutableMap table;

    public ImmutableEntrySet(RegularImmutableMap mapData) {
        this.table = mapData;
    }

    @Override // java.util.List
    public final Object get(int index) {
        int i = this.table.entryCount;
        // The index is checked against entryCount, the number of pairs, not the array length.
        ByteUtils.checkElementIndex(index, i);
        // keys and values are stored alternately
        int i2 = index + index;
        return new AbstractMap.SimpleImmutableEntry(this.table.keysAndValues[i2], this.table.keysAndValues[i2 + 1]);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.table.entryCount;
    }

    @Override // app.gservices.ImmutableList
    public final boolean isPartialView() {
        return true;
    }
}
