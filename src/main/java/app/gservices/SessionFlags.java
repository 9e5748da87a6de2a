/*
 * Registers three boolean session flags, all defaulting to true, but keeps only the first;
 * isSessionCheckEnabled() reads that one, and isEnabled() always returns true.
 */
package app.gservices;

public final class SessionFlags implements SessionFlagsApi {

    public static final Flag<Boolean> CHECK_ON_RESET_AND_ENABLE;

    static {
        FlagFactory arguments = new FlagFactory(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        CHECK_ON_RESET_AND_ENABLE = arguments.createBooleanFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        // Registered only; the returned flags are not kept.
        arguments.createBooleanFlag("measurement.client.sessions.check_on_startup", true);
        arguments.createBooleanFlag("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override // app.gservices.SessionFlagsApi
    public final boolean isSessionCheckEnabled() {
        return ((Boolean) CHECK_ON_RESET_AND_ENABLE.get()).booleanValue();
    }

    @Override // app.gservices.SessionFlagsApi
    public final boolean isEnabled() {
        return true;
    }
}
