/*
 * Singleton supplier that wraps a FieldInfoBuilder in an InstanceSupplier, hands it to v2_2.b once
 * at construction, and forwards get() to the result as a FlagSwitch.
 */
package app.gservices;

public final class LazyFieldInfoSupplier implements LazySupplier {
    public static LazyFieldInfoSupplier INSTANCE = new LazyFieldInfoSupplier();
    public final LazySupplier<FlagSwitch> delegate;

    public LazyFieldInfoSupplier() {
        FieldInfoBuilder builder = new FieldInfoBuilder();
        InstanceSupplier supplier = new InstanceSupplier<>(builder);
        this.delegate = com.google.android.gms.internal.measurement.v2_2.b(supplier);
    }

    @Override
    public final Object get() {
        return (FlagSwitch) delegate.get();
    }
}
