/*
 * Shares one instance whose get() returns the SessionFlagsApi from a SessionFlags object, set up
 * once in the constructor through v2_2.b.
 */
package app.gservices;

public final class SessionFlagsSupplier implements ValueSupplier {

    public static SessionFlagsSupplier INSTANCE = new SessionFlagsSupplier();

    public final ValueSupplier<SessionFlagsApi> supplier;

    public SessionFlagsSupplier() {
        this.supplier = com.google.android.gms.internal.measurement.v2_2.b(new InstanceSupplier(new SessionFlags()));
    }

    /**
     * Reads through INSTANCE, so it reflects whatever that supplier returns.
     */
    public static boolean isEnabled() {
        return ((SessionFlagsApi) INSTANCE.get()).isEnabled();
    }

    @Override // app.gservices.ValueSupplier
    public final Object get() {
        return (SessionFlagsApi) this.supplier.get();
    }
}
