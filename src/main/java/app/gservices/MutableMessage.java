/*
 * Marker combining ValueHolder with Cloneable; Bytes.mergeMessages treats an instance as a
 * builder.
 */
package app.gservices;

public interface MutableMessage extends ValueHolder, Cloneable {
}
