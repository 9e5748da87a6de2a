/*
 * Forwarding entry base that adds no behaviour of its own.
 */
package app.gservices;

public abstract class WrapperEntryBase<K, V> extends ForwardingEntry<K, V> {
}
