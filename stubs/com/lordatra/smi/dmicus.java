// Stand-in for the traffic SDK's start-up controller (vendor SDK, not served): requestStartup
// marks that a start was asked for; the SDK's own start sequence is not in this source.
package com.lordatra.smi;

public final class dmicus {
    private static final dmicus INSTANCE = new dmicus();

    private volatile boolean startupRequested;

    public static dmicus getInstance() {
        return INSTANCE;
    }

    public void requestStartup() {
        startupRequested = true;
    }
}
