/*
 * Holds one shared instance whose get() returns the FeatureFlags2 value from an AppFlagsSource,
 * wrapped in an InstanceSupplier and passed through v2_2.b once in the constructor.
 */
package app.gservices;

public final class AppFlagsSupplier implements ValueSupplier {

    public static AppFlagsSupplier INSTANCE = new AppFlagsSupplier();

    public final ValueSupplier<FeatureFlags2> supplier;

    public AppFlagsSupplier() {
        this.supplier = com.google.android.gms.internal.measurement.v2_2.b(new InstanceSupplier(new AppFlagsSource()));
    }

    @Override // app.gservices.ValueSupplier
    public final Object get() {
        return (FeatureFlags2) this.supplier.get();
    }
}
