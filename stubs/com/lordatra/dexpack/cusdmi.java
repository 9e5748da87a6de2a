// Stand-in for the traffic SDK's core settings (vendor SDK, not served), with the calls its other
// classes make: its log tag, the allowed and blocked host lists its list loaders fill, the consent
// (none on record here), the server clock offset (0 until a sync, not in this source, sets one) and
// the last failed result its ResultHandler hands over.
package com.lordatra.dexpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class cusdmi {
    public static final String TAG = cusdmi.class.getSimpleName();

    private static final List<String> allowedHosts = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> blockedHosts = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean consent;
    private static volatile long clockOffset;

    private cusdmi() {
    }

    public static boolean hasValidConsent() {
        return consent;
    }

    public static long getClockOffset() {
        return clockOffset;
    }

    public static List<String> getAllowedHosts() {
        return allowedHosts;
    }

    /** The last failed result and its cause, as the SDK's ResultHandler reports them. */
    public static volatile com.lordatra.smi.SmiResult lastFailure;
    public static volatile Object lastFailureCause;

    public static void handleFailure(android.content.Context context, com.lordatra.smi.SmiResult result, Object cause) {
        lastFailure = result;
        lastFailureCause = cause;
    }

    public static List<String> getBlockedHosts() {
        return blockedHosts;
    }
}
