// Stand-in for the merged static helpers that the build's renaming put under this name; here only
// N, the measurement SDK's call wrapper that GservicesStore runs its Gservices read through.
package com.google.android.play.core.appupdate;

import android.os.Binder;

import app.gservices.Supplier;

public final class u_2 {
    private u_2() {
    }

    /** Runs the read; a SecurityException gets one retry under the app's own calling identity. */
    public static Object N(Supplier<?> supplier) {
        try {
            return supplier.get();
        } catch (SecurityException e) {
            long token = Binder.clearCallingIdentity();
            try {
                return supplier.get();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }
}
