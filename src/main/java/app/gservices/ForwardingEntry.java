/*
 * Entry base whose equals, hashCode and toString all defer to the delegate held by
 * ForwardingMapHolder, so any subclass must also be a ForwardingMapHolder or these calls fail on
 * the cast.
 */
package app.gservices;

public abstract class ForwardingEntry<K, V> implements ForwardingEntryView<K, V> {
    @Override 
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ForwardingEntryView)) {
            return false;
        }
        // Compares this delegate with the other view's getEntry(), not with the other view itself.
        return ((ForwardingMapHolder) this).delegate.equals(((ForwardingEntryView) obj).getEntry());
    }

    @Override 
    public int hashCode() {
        return ((ForwardingMapHolder) this).delegate.hashCode();
    }

    @Override 
    public String toString() {
        return ((ForwardingMapHolder) this).delegate.toString();
    }
}
