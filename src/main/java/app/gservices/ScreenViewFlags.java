/*
 * Registers two boolean measurement flags, both defaulting to true, and reads them through the
 * screen-view API; isEnabled() ignores the flags and always returns true.
 */
package app.gservices;

public final class ScreenViewFlags implements ScreenViewFlagsApi {

    public static final Flag<Boolean> MANUAL_SCREEN_VIEW_LOGGING;
    public static final Flag<Boolean> AUTOMATIC_REPORTING_DISABLED;

    static {
        FlagFactory arguments = new FlagFactory(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        MANUAL_SCREEN_VIEW_LOGGING = arguments.createBooleanFlag("measurement.sdk.screen.manual_screen_view_logging", true);
        AUTOMATIC_REPORTING_DISABLED = arguments.createBooleanFlag("measurement.sdk.screen.disabling_automatic_reporting", true);

    }

    @Override
    public final boolean isManualScreenViewLoggingEnabled() {
        // Each call reads the flag through Flag.get() and unboxes it; this class stores no value.
        return ((Boolean) MANUAL_SCREEN_VIEW_LOGGING.get()).booleanValue();
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isAutomaticReportingDisabled() {
        return ((Boolean) AUTOMATIC_REPORTING_DISABLED.get()).booleanValue();
    }
}
