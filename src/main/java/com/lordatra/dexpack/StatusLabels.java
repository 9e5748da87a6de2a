package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdState;
import com.lordatra.smi.banalytics.AnalyticsManager;
import com.lordatra.smi.banalytics.UsageCounter;

/**
 * Holds the label shown for each SD status code and appends traffic
 * stats to the available label depending on the current stats mode.
 */
public final class StatusLabels {
    private static Context appContext;
    private static String availableLabel;
    private static String unknownLabel;
    private static String pendingLabel;
    private static String failedLabel;
    private static String offlineLabel;
    private static String limitedLabel;
    private static String blockedLabel;
    private static String wifiLabel;
    private static String gwHealthLabel;
    private static String statusFormat;
    private static int lastStatus;
    private static boolean statusChanged;

    static {
        initDecodeTable();
        String defaultLabel = decode(133, 25, '\u7575').intern();
        decode(100, 5, '\u0000').intern();
        availableLabel = decode(105, 28, '\ube99').intern();
        unknownLabel = defaultLabel;
        pendingLabel = defaultLabel;
        failedLabel = defaultLabel;
        offlineLabel = defaultLabel;
        limitedLabel = defaultLabel;
        blockedLabel = defaultLabel;
        wifiLabel = defaultLabel;
        gwHealthLabel = decode(158, 79, '\ud340').intern();
        statusFormat = decode(237, 9, '\uc91f').intern();
        lastStatus = -1;
        statusChanged = false;
    }

    public static Context getContext() {
        return appContext;
    }

    private static String appendTrafficStats(String label) {
        long zeroRatedBytes = AnalyticsManager.getInstance().getTrafficTracker().getBytes();
        AnalyticsManager.getInstance().getUsage();
        long totalUsage = UsageCounter.getTotalMegabytes();

        if (statusFormat != null && !statusFormat.isEmpty() &&
                zeroRatedBytes > 0 && totalUsage > 0 &&
                statusFormat.contains(decode(35, 2, '\u4316').intern()) &&
                statusFormat.contains(decode(37, 2, '\u916d').intern())) {

            // Both placeholders are replaced by the same format token before the counts are filled in
            String resolved = statusFormat
                    .replace(decode(35, 2, '\u4316').intern(), decode(39, 2, '\u0000').intern())
                    .replace(decode(37, 2, '\u916d').intern(), decode(39, 2, '\u0000').intern());
            label = String.format(decode(41, 5, '\u93fd').intern(), label, String.format(resolved, zeroRatedBytes, totalUsage));
        }
        return label;
    }

    public static int getLastStatus() {
        statusChanged = false;
        decode(72, 28, '\ude9f').intern();
        return lastStatus;
    }

    public static void setLabels(String available, String unknown, String pending, String failed, String offline, String limited, String blocked, String wifi, String pattern) {
        availableLabel = available;
        unknownLabel = unknown;
        pendingLabel = pending;
        failedLabel = failed;
        offlineLabel = offline;
        limitedLabel = limited;
        wifiLabel = wifi;
        blockedLabel = blocked;
        statusFormat = pattern;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static String getStatusLabel(int channel) {
        decode(0, 17, '\u04ef').intern();
        decode(17, 18, '\u1abf').intern();
        String result;
        lastStatus = channel;
        if (channel != SdState.SD_AVAILABLE.getStatusCode()) {
            if (channel == 4) {
                result = pendingLabel;
            } else if (channel == 5) {
                result = failedLabel;
            } else if (channel == 6) {
                result = offlineLabel;
            } else if (channel == 7) {
                result = limitedLabel;
            } else if (channel == 8) {
                result = blockedLabel;
            } else if (channel == 9) {
                result = wifiLabel;
            } else if (channel == SdReason.SD_NOT_AVAILABLE_GW_HEALTH_CHECK_FAILURE.getStatusCode()) {
                result = gwHealthLabel;
            } else {
                result = unknownLabel;
            }
        } else {
            result = availableLabel;
            if (RuntimeConfig.currentState == StatsMode.LIMITED || RuntimeConfig.currentState == StatsMode.ON) {
                result = appendTrafficStats(result);
            }
            statusChanged = true;
        }

        return result;
    }

    public static String getDisplayLabel(int channel) {
        String base;
        if (channel == SdState.SD_AVAILABLE.getStatusCode()) {
            base = availableLabel;
            if (RuntimeConfig.currentState == StatsMode.LIMITED || RuntimeConfig.currentState == StatsMode.ON) {
                base = appendTrafficStats(base);
            }
            return base;
        }
        return getStatusLabel(channel);
    }

    public static boolean isStatusReported() {
        decode(46, 26, '\u0a98').intern();
        if (!statusChanged) {
            return false;
        }
        return lastStatus != SdState.SD_AVAILABLE.getStatusCode() && lastStatus != -1;
    }

    private static String decode(int offset, int length, char mod) {
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append((char) (charTable[offset + i] ^ i * decodeKey ^ mod));
        }
        return result.toString();
    }

    private static char[] charTable;
    private static long decodeKey;
    public static void initDecodeTable() {
        decodeKey = -5871710175449518434L;
        charTable = new char[]{};
    }
}
