// Stand-in for the traffic SDK's entry class (com.lordatra.smi.dmicus2, vendor SDK, not served):
// keeps whether the app is in the foreground (reporting) and the Context the SDK's start-up would
// hand it; that start-up is not in this source, so there is no Context until then.
package com.lordatra.smi;

import android.content.Context;

public final class dmicus2 {
    private static final dmicus2 INSTANCE = new dmicus2();

    private volatile boolean reporting;
    private volatile Context context;

    public static dmicus2 getInstance() {
        return INSTANCE;
    }

    public void setReporting(boolean reporting) {
        this.reporting = reporting;
    }

    public Context getContext() {
        return context;
    }
}
