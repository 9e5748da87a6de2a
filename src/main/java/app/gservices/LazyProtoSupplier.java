/*
 * Singleton supplier that wraps a FlagBuilder in an InstanceSupplier, hands it to v2_2.b once at
 * construction, and forwards get() as a BooleanFlag.
 */
package app.gservices;

public final class LazyProtoSupplier implements LazySupplier {
    public static LazyProtoSupplier INSTANCE = new LazyProtoSupplier();
    
    public final LazySupplier<BooleanFlag> delegate;

    public LazyProtoSupplier() {
        FlagBuilder builder = new FlagBuilder();
        InstanceSupplier supplier = new InstanceSupplier<>(builder);
        this.delegate = com.google.android.gms.internal.measurement.v2_2.b(supplier);
    }

    @Override
    public final Object get() {
        return (BooleanFlag) delegate.get();
    }
}
