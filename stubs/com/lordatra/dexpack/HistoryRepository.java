// Stand-in for the traffic SDK's result store (vendor SDK, not served; the name comes from the
// renaming pass): init opens it once for the application Context.
package com.lordatra.dexpack;

import android.content.Context;

public final class HistoryRepository {
    private static volatile Context appContext;

    private HistoryRepository() {
    }

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
