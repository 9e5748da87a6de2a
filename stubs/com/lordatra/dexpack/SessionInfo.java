// Stand-in for the traffic SDK's sponsored session (vendor SDK, not served): the endpoint prefix
// that requests are rewritten through while the session lasts.
package com.lordatra.dexpack;

public class SessionInfo {
    public final String endpoint;

    public SessionInfo(String endpoint) {
        this.endpoint = endpoint;
    }
}
