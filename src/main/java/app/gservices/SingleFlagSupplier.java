/*
 * Shares one instance whose get() returns the SingleFlag from a SingleFlagSource, wrapped once at
 * construction in an InstanceSupplier and passed through v2_2.b.
 */
package app.gservices;

public final class SingleFlagSupplier implements ValueSupplier {

    public static SingleFlagSupplier INSTANCE = new SingleFlagSupplier();

    public final ValueSupplier<SingleFlag> supplier;

    public SingleFlagSupplier() {
        this.supplier = com.google.android.gms.internal.measurement.v2_2.b(new InstanceSupplier(new SingleFlagSource()));
    }

    @Override // app.gservices.ValueSupplier
    public final Object get() {
        return (SingleFlag) this.supplier.get();
    }
}
