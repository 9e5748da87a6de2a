// Stand-in for the measurement SDK's supplier interface (Guava's Supplier as shaded in
// play-services-measurement): the value source that the app/gservices suppliers wrap.
package app.gservices;

public interface ValueSupplier<T> extends Supplier<T> {
    @Override
    T get();
}
