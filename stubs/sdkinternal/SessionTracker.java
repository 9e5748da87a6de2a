/* Stand-in for an SDK's session-tracking listener type: called members only. */
package sdkinternal;

public final class SessionTracker {
    public interface Listener {
        void onSessionEnd();
    }
}
