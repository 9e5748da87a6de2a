// Stand-in for the measurement SDK's screen-view flags interface that ScreenViewFlags implements.
package app.gservices;

public interface ScreenViewFlagsApi {
    boolean isManualScreenViewLoggingEnabled();

    boolean isEnabled();

    boolean isAutomaticReportingDisabled();
}
