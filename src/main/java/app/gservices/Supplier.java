/*
 * Generic source of a value, returned through get.
 */
package app.gservices;

public interface Supplier<V> {
    
    V get();
}
