/*
 * Singleton supplier of ConfigFlags. The constructor wraps one ConfigFlagsImpl in an
 * InstanceSupplier and passes it through v2_2.b, and getFlags returns that supplier's result cast
 * to ConfigFlags.
 */
package app.gservices;

public final class ConfigFlagProvider implements LazySupplier {
    public static ConfigFlagProvider INSTANCE = new ConfigFlagProvider();
    public final LazySupplier<ConfigFlags> provider;

    public ConfigFlagProvider() {
        ConfigFlagsImpl configFlags = new ConfigFlagsImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(configFlags);
        this.provider = com.google.android.gms.internal.measurement.v2_2.b(instanceSupplier);
    }

    @Override
    public final Object getFlags() {
        return (ConfigFlags) this.provider.getFlags();
    }
}
