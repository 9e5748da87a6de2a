package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stands in for Firebase Performance's OkHttp wrapper (firebase-perf is not served): the call
 * runs as OkHttp's own, with no timing recorded.
 */
public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() { /* no-op */ }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
