// Stand-in for the traffic SDK's context holder (vendor SDK, not served): answers the Context that
// the SDK's entry class dmicus2 holds.
package com.lordatra.smi;

import android.content.Context;

public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return dmicus2.getInstance().getContext();
    }
}
