// Stand-in for protobuf-lite's AbstractProtobufList as shaded in the measurement SDK: a list that
// can be frozen; every change first calls checkMutable.
package app.gservices;

import java.util.AbstractList;
import java.util.Collection;

public abstract class MutableListBase extends AbstractList implements RandomAccessMarker {
    public boolean mutable = true;

    public final void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        checkMutable();
        return super.addAll(collection);
    }
}
