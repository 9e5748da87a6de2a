// Stand-in for the traffic SDK's queued event (vendor SDK, not served), as EventQueue creates it.
package com.lordatra.dexpack;

public final class PendingEvent {
    public final byte kind;

    public PendingEvent(byte kind) {
        this.kind = kind;
    }
}
