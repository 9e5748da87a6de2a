/*
 * Singleton supplier that wraps DynamiteFlags in an InstanceSupplier, hands it to v2_2.b once at
 * construction, and forwards get() as a BooleanFlag2.
 */
package app.gservices;

public final class LazySchemaSupplier implements LazySupplier {
    public static LazySchemaSupplier INSTANCE = new LazySchemaSupplier();
    
    public final LazySupplier<BooleanFlag2> delegate;

    public LazySchemaSupplier() {
        DynamiteFlags flags = new DynamiteFlags();
        InstanceSupplier supplier = new InstanceSupplier<>(flags);
        this.delegate = com.google.android.gms.internal.measurement.v2_2.b(supplier);
    }

    @Override
    public final Object get() {
        return (BooleanFlag2) delegate.get();
    }
}
