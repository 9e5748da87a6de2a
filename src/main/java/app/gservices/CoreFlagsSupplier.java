/*
 * Shares one instance whose get() returns the LongFlags from a CoreFlagsSource, wrapped once in
 * the constructor; the static isEnabled() reads through INSTANCE.
 */
package app.gservices;

public final class CoreFlagsSupplier implements ValueSupplier {

    public static CoreFlagsSupplier INSTANCE = new CoreFlagsSupplier();

    public final ValueSupplier<LongFlags> supplier;

    public CoreFlagsSupplier() {
        this.supplier = com.google.android.gms.internal.measurement.v2_2.b(new InstanceSupplier(new CoreFlagsSource()));
    }

    public static boolean isEnabled() {
        return ((LongFlags) INSTANCE.get()).isEnabled();
    }

    @Override // app.gservices.ValueSupplier
    public final Object get() {
        return (LongFlags) this.supplier.get();
    }
}
