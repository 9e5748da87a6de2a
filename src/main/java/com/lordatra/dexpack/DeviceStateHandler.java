/*
 * Handles network state callbacks by describing the origin's source, then, only when the runtime
 * config is forced, logging the context if the origin is the active source and requesting startup.
 * A key set at class load drives the string decoder.
 */
package com.lordatra.dexpack;

import com.lordatra.smi.ContextManager;
import com.lordatra.smi.SdkController;

/**
 * Reacts to network state changes: when forced, logs the context for the
 * active source and requests startup.
 */
public final class DeviceStateHandler implements NetworkStateListener {
    private static long xorKey;

    static {
        // Must run before any decodeString call, because decoding reads xorKey.
        initKey();
        decodeString("").intern();
    }

    @Override
    public final void onStateChanged(EventSource origin) {
        decodeString("").intern();
        EventSource.describe(origin.getSource());
        if (RuntimeConfig.isForced()) {
            // This compares references, so logging needs the very same active source object;
            // startup is requested either way.
            if (EventSource.activeSource == origin) {
                EventLogger.log(ContextManager.getInstance().getContext());
            }
            SdkController.getInstance().requestStartup();
        }
    }

    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        // The first char seeds decoding; each later char at index idx is XORed with xorKey and idx
        // times the seed, keeping the low 16 bits, so the output is one char shorter.
        int key = chars[0];
        char[] result = new char[chars.length - 1];
        for (int idx = 1; idx < chars.length; idx++) {
            result[idx - 1] = (char)(xorKey ^ (idx * key) ^ chars[idx]);
        }
        return new String(result);
    }

    public static void initKey() {
        xorKey = 5943456774061218039L;
    }
}
