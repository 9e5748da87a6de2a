// Stand-in for the traffic SDK's proxy state machine (vendor SDK, not served): the event type its
// EventListener receives.
package com.lordatra.dexpack;

public final class StateMachine {
    private StateMachine() {
    }

    public interface Event {
    }
}
