/*
 * Singleton supplier of ExperimentFlags. The constructor wraps one ExperimentFlagsImpl in an
 * InstanceSupplier and passes it through v2_2.b, and getFlags returns that supplier's result.
 */
package app.gservices;

public final class ExperimentFlagProvider implements LazySupplier {
    public static ExperimentFlagProvider INSTANCE = new ExperimentFlagProvider();
    public final LazySupplier<ExperimentFlags> provider;

    public ExperimentFlagProvider() {
        ExperimentFlagsImpl experimentFlags = new ExperimentFlagsImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(experimentFlags);
        this.provider = com.google.android.gms.internal.measurement.v2_2.b(instanceSupplier);
    }

    /**
     * Static shortcut that fetches the singleton's flags on each call and returns their isEnabled
     * value.
     */
    public static boolean isEnabled() {
        return ((ExperimentFlags) INSTANCE.getFlags()).isEnabled();
    }

    @Override
    public final Object getFlags() {
        return (ExperimentFlags) this.provider.getFlags();
    }
}
