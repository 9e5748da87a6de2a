/*
 * Singleton supplier of the CachedFlag built from SchemaFlagsImpl. That instance is wrapped in an
 * InstanceSupplier and passed through v2_2.b, and getFlags returns the supplier's result.
 */
package app.gservices;

public final class SchemaFlagProvider implements LazySupplier {
    public static SchemaFlagProvider INSTANCE = new SchemaFlagProvider();
    public final LazySupplier<CachedFlag> provider;

    public SchemaFlagProvider() {
        SchemaFlagsImpl schemaFlags = new SchemaFlagsImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(schemaFlags);
        this.provider = com.google.android.gms.internal.measurement.v2_2.b(instanceSupplier);
    }

    @Override
    public final Object getFlags() {
        return (CachedFlag) this.provider.getFlags();
    }
}
