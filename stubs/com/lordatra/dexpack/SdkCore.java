// Stand-in for the traffic SDK's core (vendor SDK, not served): the consent it reads through
// cusdmi, the Context of its entry class, the scheduler its periodic checks run on, whether a
// sponsored session is open, the endpoint resolver's retry count, and counters of the status
// reports and session resets that its roaming check asks for (the SDK's own reporting is not in
// this source).
package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.dmicus2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public static boolean hasValidConsent() {
        return cusdmi.hasValidConsent();
    }

    public static final java.util.concurrent.atomic.AtomicInteger statusReports = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger sessionResets = new java.util.concurrent.atomic.AtomicInteger();

    /** Whether a sponsored session is open: one is while SessionHolder holds it. */
    public static boolean isSessionReady() {
        return SessionHolder.session != null;
    }

    /** How many times the endpoint resolver has retried; the SDK's retry loop is not in this source. */
    public static volatile int retryCount;

    public static int getRetryCount3() {
        return retryCount;
    }

    public static void reportStatus() {
        statusReports.incrementAndGet();
    }

    public static void resetSession2() {
        sessionResets.incrementAndGet();
    }

    public Context getContext() {
        return dmicus2.getInstance().getContext();
    }
}
