// Stand-in for Firebase Performance's URL-connection wrapper (firebase-perf, not served): the connection is
// handed back as it is, with no tracing.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
