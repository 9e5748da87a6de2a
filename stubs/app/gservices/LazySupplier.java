// Stand-in for the measurement SDK's memoized flag-holder interface: app/gservices' providers
// implement either get() or getFlags(); each answers through the other.
package app.gservices;

public interface LazySupplier<T> extends ValueSupplier<T> {
    @Override
    default T get() {
        return getFlags();
    }

    default T getFlags() {
        return get();
    }
}
