// Stand-in for Play services base's GoogleApiManager as ConnectionlessLifecycleHelper uses it: under
// the shared lock r it links one helper (k) and the API keys it holds calls for (l).
package com.google.android.gms.common.api.internal;

import androidx.collection.ArraySet;

import app.lifecycle.ConnectionlessLifecycleHelper;

public class c_2 {
    public static final Object r = new Object();

    public ConnectionlessLifecycleHelper k;
    public final ArraySet<ApiKey<?>> l = new ArraySet<>();

    /** Links the helper, replacing any older one, and takes over its pending keys. */
    public void a(ConnectionlessLifecycleHelper helper) {
        synchronized (r) {
            if (k != helper) {
                k = helper;
                l.clear();
            }
            l.addAll(helper.pendingCalls);
        }
    }
}
