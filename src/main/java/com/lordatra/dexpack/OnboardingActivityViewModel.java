/*
 * Receives connectivity broadcasts and turns them into network-type change events. The static
 * initializer must fill the decode tables before anything else, because every message and
 * system-service name passes through decode. initialize records the current connection type and
 * installs the intent checker. onReceive then updates NetworkState.appId2 and pendingFlag. On a
 * qualifying switch to mobile it notifies the listener with MOBILE and flushes and enables
 * analytics reporting. On a new Wi-Fi connection it notifies the listener with WIFI.
 * lastNetworkType is the shared memory between broadcasts: -1 when unknown, 0 for mobile and 1 for
 * Wi-Fi, matching ConnectivityManager's TYPE_MOBILE and TYPE_WIFI.
 */
package com.lordatra.dexpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class OnboardingActivityViewModel extends BroadcastReceiver {
    // Control-flow counters; their parity decides the guarded error paths below.
    private static int flowState;
    private static int flowCounter;

    private static long xorKey;
    private static char[] encodedChars;
    private static final String TAG;
    /**
     * Starts at -1 so that neither the mobile nor the Wi-Fi comparison treats the first broadcast
     * as a repeat.
     */
    private static int lastNetworkType;
    /**
     * True only when the last broadcast showed a disconnected, non-Wi-Fi network while reporting
     * was off.
     */
    private static boolean pendingFlag;
    private static HttpClient listener;
    /**
     * Stays null until initialize runs; a mobile switch before then makes accepts throw inside
     * onReceive's try, and the exception is logged.
     */
    private static IntentChecker intentChecker;

    static {
        flowCounter = 1;
        // Must come before the first decode call, since decode reads xorKey and encodedChars.
        initTables();
        StringBuilder builder = new StringBuilder();
        TAG = TextUtil.concat(decode(186, 5, '\0'), builder, "");
        lastNetworkType = -1;
        pendingFlag = false;
        listener = null;
        intentChecker = null;
        int i = flowState + 45;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    // Decodes a string from the character table.
    private static String decode(int offset, int length, char mask) {
        char[] cArr = new char[length];
        int i2 = 0;
        while (i2 < length) {
            // Each output char is table entry offset+i XOR i*xorKey XOR mask, truncated to 16
            // bits; at i equal to 0 the key term vanishes, leaving only the mask.
            cArr[i2] = (char) (int) (encodedChars[offset + i2] ^ i2 * xorKey ^ mask);
            i2++;
            int i3 = flowState + 79;
            flowCounter = i3 % 128;
        }
        String result = new String(cArr);
        int i3 = flowCounter + 45;
        flowState = i3 % 128;
        // When this sum is odd, the division by zero throws ArithmeticException instead of
        // returning.
        if (i3 % 2 != 0) {
            int trap = 0 / 0;
        }
        return result;
    }

    public static void initTables() {
        xorKey = 1301266204696390628L;
        encodedChars = new char[]{};
    }

    public static void initialize(final Context context) {
        int i2 = flowState + 43;
        flowCounter = i2 % 128;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decode(0, 12, '\ub1c3').intern());
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                int i4 = flowCounter + 67;
                flowState = i4 % 128;
                if (activeNetworkInfo.isConnected()) {
                    // Seeds the type from the current connection so the first broadcast only
                    // reports a real change.
                    lastNetworkType = activeNetworkInfo.getType();
                    decode(40, 23, '\0').intern();
                    int i5 = flowCounter + 103;
                    flowState = i5 % 128;
                }
            }
            if (intentChecker == null) {
                intentChecker = new NetworkChangeReceiver();
            }
            return;
        }
        decode(12, 28, '\0').intern();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int i = flowState + 109;
        flowCounter = i % 128;
        try {
            decode(63, 12, '\u74cf').intern();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decode(0, 12, '\ub1c3').intern());
            if (connectivityManager == null) {
                decode(12, 28, '\0').intern();
                return;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Below API 30 the label comes from the telephony network type; from API 30 up a fixed
            // decoded label is used.
            if (Build.VERSION.SDK_INT <= 29) {
                NetworkState.appId2 = NetworkState.getLabel(((TelephonyManager) context.getSystemService(decode(75, 5, '\udf34').intern())).getNetworkType());
            } else {
                NetworkState.appId2 = decode(80, 7, '\u1bec').intern();
            }
            if (activeNetworkInfo == null) {
                pendingFlag = false;
            } else {
                int i2 = flowState + 33;
                flowCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    activeNetworkInfo.isConnected();
                    int trap = 45 / 0;
                }
                // Example: a disconnected mobile network with reporting off gives true; a Wi-Fi
                // type gives false even when disconnected.
                if (!activeNetworkInfo.isConnected() && 1 != activeNetworkInfo.getType()) {
                    int i4 = flowState + 5;
                    flowCounter = i4 % 128;
                    pendingFlag = !com.lordatra.smi.ReportingState.getInstance().isReporting();
                } else {
                    pendingFlag = false;
                }
            }
            // Only connected networks go on to the switch checks; pendingFlag has already been set
            // for the other cases.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return;
            }
            boolean z2 = activeNetworkInfo.getType() == 0;
            decode(87, 6, '\u14ab').intern();
            activeNetworkInfo.getType();
            decode(93, 2, '\0').intern();
            // A mobile switch needs type 0 and a passing NetworkState.checkNetwork for this
            // context.
            boolean switchToMobile = z2 && NetworkState.checkNetwork(context);
            if (switchToMobile && !intentChecker.accepts(intent)) {
                int i5 = flowState + 19;
                flowCounter = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
                // When the checker rejects the intent, a switch is only reported if the last known
                // type was not already mobile. Example: with lastNetworkType at 0 this gives
                // false, and the Wi-Fi test below also fails on type 0, so nothing is sent.
                switchToMobile = lastNetworkType != 0;
            }
            if (switchToMobile) {
                decode(95, 31, '\0').intern();
                StatusLog.setMessage(decode(126, 2, '\0').intern());
                // Recorded before notifying, so a repeated mobile broadcast rejected by the
                // checker is not reported twice.
                lastNetworkType = 0;
                OtaUpdateCallback otaUpdateCallback = OtaUpdateCallback.MOBILE;
                HttpClient current = listener;
                if (current != null) {
                    int i7 = flowCounter + 19;
                    flowState = i7 % 128;
                    current.onStateChanged(otaUpdateCallback);
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                }
                com.lordatra.smi.banalytics.AnalyticsReporter reporter = com.lordatra.smi.banalytics.AnalyticsReporter.getInstance();
                // The reporter is flushed first and only then has reporting enabled.
                reporter.flush();
                reporter.enableReporting();
                return;
            }
            // Reports Wi-Fi only on a change, so repeated Wi-Fi broadcasts notify the listener
            // once.
            if (1 == activeNetworkInfo.getType() && 1 != lastNetworkType) {
                decode(128, 29, '\uc8a8').intern();
                lastNetworkType = 1;
                OtaUpdateCallback otaUpdateCallback2 = OtaUpdateCallback.WIFI;
                HttpClient current = listener;
                if (current != null) {
                    int i9 = flowState + 49;
                    flowCounter = i9 % 128;
                    current.onStateChanged(otaUpdateCallback2);
                    if (i9 % 2 == 0) {
                        int trap = 4 / 0;
                    }
                }
            }
        } catch (Exception e2) {
            // The exception is logged under the RECEIVER and EXCEPTION codes, and any exception
            // thrown by logging is swallowed, so no Exception leaves onReceive.
            String.valueOf(e2);
            try {
                AnalyticsEvent.log(AnalyticsEvent.code(AnalyticsEvent.Category.RECEIVER), AnalyticsEvent.code(AnalyticsEvent.Kind.EXCEPTION), decode(157, 29, '\0').intern() + e2, -1);
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isPendingFlag() {
        // Both counter updates are computed from this one read of flowState.
        int i = flowState;
        int i1 = i + 31;
        flowCounter = i1 % 128;
        boolean z = pendingFlag;
        int i2 = i + 103;
        flowCounter = i2 % 128;
        return z;
    }

    public static void setListener(HttpClient httpClient) {
        int i = flowState + 35;
        flowCounter = i % 128;
        boolean z = i % 2 == 0;
        // The listener is stored before the parity check, so it stays set even when the
        // NullPointerException below is thrown.
        listener = httpClient;
        if (z) {
            throw null;
        }
    }
}
