package com.rentetor.rentetor;

/** What the splash does once the dynamic-link lookup has ended. */
public final class LinkDispatcher {

    /** Called when there is no link to follow, so the usual start goes on. */
    public interface Callback extends LoginActions.Marker {
        void proceed();
    }
}
