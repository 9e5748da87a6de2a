// Stand-in for the measurement SDK's session-flags interface that SessionFlags implements.
package app.gservices;

public interface SessionFlagsApi {
    boolean isSessionCheckEnabled();

    boolean isEnabled();
}
