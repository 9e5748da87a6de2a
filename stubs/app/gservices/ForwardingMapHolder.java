// Stand-in for the measurement SDK's shaded Guava ForwardingMapEntry: holds the entry that
// ForwardingEntry's equals, hashCode and toString forward to.
package app.gservices;

import java.util.Map;

public class ForwardingMapHolder<K, V> extends WrapperEntryBase<K, V> {
    public final Map.Entry<K, V> delegate;

    public ForwardingMapHolder(Map.Entry<K, V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object getEntry() {
        return delegate;
    }
}
