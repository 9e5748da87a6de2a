// Stand-in for the traffic SDK's manager (vendor SDK, not served), with the one call its broadcast
// receiver makes: sendFlag records the sponsored-data flag to report.
package com.lordatra.smi;

public final class SmiManager {
    private static final SmiManager INSTANCE = new SmiManager();

    private volatile boolean flag;

    public static SmiManager getInstance() {
        return INSTANCE;
    }

    public void sendFlag(boolean flag) {
        this.flag = flag;
    }
}
