/*
 * Creates the measurement dynamite flags under the measurement phenotype URI and reports whether
 * remote dynamite3 is allowed.
 */
package app.gservices;

public final class DynamiteFlags implements BooleanFlag2 {
    public static final Flag<Boolean> allowRemoteDynamite3;

    static {
        // Only allowRemoteDynamite3 is kept; the other three flags are created but not stored.
        Logger2 logger2 = new Logger2(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        allowRemoteDynamite3 = logger2.createBooleanFlag("measurement.sdk.dynamite.allow_remote_dynamite3", true);
        logger2.createBooleanFlag("measurement.collection.init_params_control_enabled", true);
        logger2.createBooleanFlag("measurement.sdk.dynamite.use_dynamite3", true);
        logger2.createLongFlag("measurement.id.sdk.dynamite.use_dynamite", 0L);
    }

    @Override
    public final boolean isEnabled() {
        return allowRemoteDynamite3.get().booleanValue();
    }
}
