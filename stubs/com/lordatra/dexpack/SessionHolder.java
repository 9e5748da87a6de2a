// Stand-in for the traffic SDK's holder of the current sponsored session (vendor SDK, not served);
// none until the SDK opens one (not in this source).
package com.lordatra.dexpack;

public final class SessionHolder {
    public static volatile SessionInfo session;

    private SessionHolder() {
    }
}
