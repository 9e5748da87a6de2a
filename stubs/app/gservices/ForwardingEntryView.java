// Stand-in for the measurement SDK's shaded Guava forwarding-entry interface: getEntry() is the
// entry that a ForwardingEntry compares with.
package app.gservices;

public interface ForwardingEntryView<K, V> {
    Object getEntry();
}
