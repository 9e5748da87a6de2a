package com.lordatra.dexpack;

/**
 * Listener for {@link StateMachine.Event} notifications.
 */
public interface EventListener {
    /**
     * Called with an event and its accompanying values.
     * @param event    the event type
     * @param streamId numeric value passed with the event
     * @param phase    code passed with the event
     */
    void onEvent(StateMachine.Event event, long streamId, int phase);
}
