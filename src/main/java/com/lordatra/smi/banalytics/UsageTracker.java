package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.AnalyticsConfig;
import com.lordatra.dexpack.PrefsStore;
import com.lordatra.dexpack.SdkConfig;
import com.lordatra.smi.SdState;
import com.lordatra.smi.SdStateManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks app usage and provides summary of usage
 */

public final class UsageTracker {
    private static int sequenceA;

    private static long xorKey;
    private volatile long wifiBytes;
    private volatile long mobileBytes;
    private static char decodeTable[];
    private static int sequenceB;
    private  UsageStats mobileStats;
    private volatile int mobileCount = 0;
    private UsageStats wifiStats;
    private volatile int wifiCount = 0;

    // Loads the encoded string table used by decode().
    static {
        sequenceA = 0;
        xorKey = 3304352198645146955L;
        sequenceB = 1;
        try {
            char[] buffer = new char[903];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer()
                    .get(buffer, 0, 903);
            decodeTable = buffer;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private  void saveWifiCount() {
        int i = sequenceA + 69;
        sequenceB = i % 128;
        int i2 = i % 2;
        wifiCount = wifiCount + 1;
        PrefsStore.putInt(decode(106, '\u328c', 43).intern(), wifiCount);
        decode(230, '\u8269', 20).intern();
        decode(598, '\0', 36).intern();
        int i3 = sequenceA + 41;
        sequenceB = i3 % 128;
        if ((i3 % 2 == 0 ? (char) 31 : '*') != 31) {
            return;
        }
        throw null;
    }

    private  void saveMobileCount() {
        int throwOnOdd = sequenceB + 17;
        sequenceA = throwOnOdd % 128;
        int isOdd = throwOnOdd % 2;
        mobileCount = mobileCount + 1;
        PrefsStore.putInt(decode(64, '\u93e0', 42).intern(), mobileCount);
        decode(230, '\u8269', 20).intern();
        decode(563, '\u95ca', 35).intern();
        int throwOnNonOdd = sequenceB + 39;
        sequenceA = throwOnNonOdd % 128;
        if ((throwOnNonOdd % 2 == 0 ? '\u0001' : '\u0000') == 0) {
            throw null;
        }
    }
    /**
     * Adds the number of seconds
     *
     * @param seconds The number of seconds to add
     */


    private  void accumulateMobile(int seconds) {
        if ((seconds > 0 ? 4 : 69) != 69) {
            int i2 = sequenceB + 15;
            sequenceA = i2 % 128;
            int i3 = i2 % 2;
            this.mobileBytes += (long) seconds;
            PrefsStore.putLong(decode(32, '\u4b02', 32).intern(), this.mobileBytes);
            decode(230, '\u8269', 20).intern();
            decode(766, '\ub324', 28).intern();
            if ((AnalyticsConfig.getInstance().getFlag() ? '\u0001' : ';') == 1) {
                mobileStats.recordDuration((long) seconds);
                PrefsStore.putString(decode(323, '\0', 29).intern(), mobileStats.getTimestamps());
                decode(230, '\u8269', 20).intern();
                decode(794, '\u6467', 28).intern();
                mobileStats.getTimestamps();
            }
        }
        int i4 = sequenceB + 41;
        sequenceA = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 83 / 0;
        }
    }


    /**
     * Adds the number of seconds
     *
     * @param seconds The number of seconds to add
     */
    private  void accumulateWifi(int seconds) {
        if ((seconds > 0 ? '\u0001' : '\u0000') == 1) {
            int i2 = sequenceB + 53;
            sequenceA = i2 % 128;
            int i3 = i2 % 2;
            if (DurationFilter.getInstance().isShortDuration((long) seconds)) {
                int i4 = sequenceB + 59;
                sequenceA = i4 % 128;
                int i5 = i4 % 2;
                this.wifiBytes += (long) seconds;
                PrefsStore.putLong(decode(0, '\0', 32).intern(), this.wifiBytes);
                decode(230, '\u8269', 20).intern();
                decode(688, '\0', 27).intern();
                if (AnalyticsConfig.getInstance().getFlag()) {
                    wifiStats.recordTime((long) seconds);
                    PrefsStore.putString(decode(149, '\ue855', 28).intern(), wifiStats.getDurations());
                    PrefsStore.putString(decode(205, '\0', 25).intern(), wifiStats.getHours());
                    decode(230, '\u8269', 20).intern();
                    decode(715, '\uf98c', 27).intern();
                    wifiStats.getDurations();
                    decode(230, '\u8269', 20).intern();
                    decode(742, '\0', 24).intern();
                    wifiStats.getHours();
                }
            }
        }

        int i6 = sequenceA + 123;
        sequenceB = i6 % 128;
        if ((i6 % 2 == 0 ? '\u0000' : '\u0001') != 0) {
            return;
        }
        int i7 = 44 / 0;
    }

    public final void recordTraffic(boolean wifi, long seconds) {
        decode(230, '\u8269', 20).intern();
        decode(544, '\ufe72', 19).intern();
        if (seconds > 0) {
            int i = sequenceA + 71;
            sequenceB = i % 128;
            int i2 = i % 2;
            long elapsed = seconds / 1000;
            if (wifi) {
                int i3 = sequenceA + 109;
                sequenceB = i3 % 128;
                int i4 = i3 % 2;
                if (SdStateManager.getInstance().isReporting()) {
                    reportWifi((int) elapsed);
                } else {
                    accumulateMobile((int) elapsed);
                }
            } else if (SdStateManager.getInstance().isReporting()) {
                int i5 = sequenceA + 79;
                sequenceB = i5 % 128;
                int i6 = i5 % 2;
                if ((elapsed < ((long) SdkConfig.getNextCount()) ? '_' : '\u0000') != 0) {
                    saveMobileCount();
                } else {
                    accumulateWifi((int) elapsed);
                }
            } else {
                reportMobile((int) elapsed);
            }
        } else {
            decode(230, '\u8269', 20).intern();
            decode(485, '\u292e', 37).intern();
        }

    }

    public final int getWifiCount() {
        int i = sequenceB + 45;
        sequenceA = i % 128;
        int i2 = i % 2;
        int i3 = wifiCount;
        int i4 = sequenceA + 73;
        sequenceB = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return i3;
    }

    /**
     * Clears the stored usage statistics and counters.
     */

    public final void reset() {
        int i = sequenceB + 113;
        sequenceA = i % 128;
        int i2 = i % 2;
        if (AnalyticsConfig.getInstance().getFlag()) {
            ArrayList<String> keys = new ArrayList<String>();
            keys.add(decode(149, '\ue855', 28).intern());
            keys.add(decode(177, '\u488f', 28).intern());

            keys.add(decode(294, '\u9aa4', 29).intern());
            keys.add(decode(323, '\0', 29).intern());

            keys.add(decode(205, '\0', 25).intern());
            keys.add(decode(352, '\u4434', 26).intern());

            keys.add(decode(64, '\u93e0', 42).intern());
            keys.add(decode(106, '\u328c', 43).intern());

            PrefsStore.removeAll(keys);
            this.wifiStats = new UsageStats();
            this.mobileStats = new UsageStats();
            this.wifiCount = 0;
            this.mobileCount = 0;
        }
        int i3 = sequenceA + 49;
        sequenceB = i3 % 128;
        int i4 = i3 % 2;
    }

    public final void recordUsage(long elapsedMs, boolean wifi) {
        int i = sequenceB + 69;
        sequenceA = i % 128;
        int i2 = i % 2;
        if (i2 != 0) {
            decode(29834, '\u8269', 42).intern();
            decode(5834, '\0', 12).intern();
            if (elapsedMs <= 1) {
                decode(230, '\u8269', 20).intern();
                decode(445, '\0', 21).intern();
                return;
            }
        } else {
            decode(230, '\u8269', 20).intern();
            decode(426, '\0', 19).intern();
            if (elapsedMs <= 0) {
                decode(230, '\u8269', 20).intern();
                decode(445, '\0', 21).intern();
                return;
            }
        }
        long elapsed = elapsedMs / 1000;
        int seconds = (int) elapsed;
        if (wifi) {
            int i3 = sequenceA + 31;
            sequenceB = i3 % 128;
            int i4 = i3 % 2;
            if (SdStateManager.getInstance().isReporting()) {
                if (seconds < SdkConfig.getNextCount()) {
                    if (AnalyticsConfig.getInstance().getFlag()) {
                        if (SdStateManager.getInstance()
                                .getSdState() != SdState.SD_AVAILABLE) {
                            saveWifiCount();
                        } else {
                            saveMobileCount();
                        }
                    }
                } else {
                    accumulateWifi(seconds);
                }
            } else {
                reportMobile(seconds);
            }
        } else if (!SdStateManager.getInstance().isReporting()) {
            accumulateMobile(seconds);
        } else {
            int i5 = sequenceA + 115;
            sequenceB = i5 % 128;
            int i6 = i5 % 2;
            if (seconds < SdkConfig.getNextCount()) {
                if (AnalyticsConfig.getInstance().getFlag()) {
                    int i7 = sequenceA + 65;
                    sequenceB = i7 % 128;
                    if (i7 % 2 == 0) {
                        SdStateManager.getInstance().getSdState();
                        throw null;
                    }
                    if (SdStateManager.getInstance()
                            .getSdState() == SdState.SD_AVAILABLE) {
                        saveMobileCount();
                    } else {
                        saveWifiCount();
                    }
                }
            } else {
                reportWifi(seconds);
            }
        }
    }

    /**
     * Records elapsed time, routing it by SD availability.
     */
    public final void recordTransition(boolean wifi, long elapsedMs) {
        decode(230, '\u8269', 20).intern();
        decode(522, '\0', 22).intern();
        if (elapsedMs <= 0) {
            decode(230, '\u8269', 20).intern();
            decode(485, '\u292e', 37).intern();
            return;
        }
        long elapsed = elapsedMs / 1000;
        if (!wifi) {
            if (elapsed < SdkConfig.getNextCount()) {
                if (AnalyticsConfig.getInstance().getFlag()) {
                    int i = sequenceA + 3;
                    sequenceB = i % 128;
                    int i2 = i % 2;
                    if (SdStateManager.getInstance()
                            .getSdState() == SdState.SD_AVAILABLE) {
                        saveMobileCount();
                        return;
                    }
                    saveWifiCount();
                    int i3 = sequenceA + 61;
                    sequenceB = i3 % 128;
                    int i4 = i3 % 2;
                }
                int i5 = sequenceB + 119;
                sequenceA = i5 % 128;
                int i6 = i5 % 2;
                return;
            }
            int seconds = (int) elapsed;
            if (SdStateManager.getInstance()
                    .getSdState() == SdState.SD_AVAILABLE) {
                int i7 = sequenceA + 95;
                sequenceB = i7 % 128;
                boolean failAfter = i7 % 2 == 0;
                accumulateWifi(seconds);
                if (failAfter) {
                    int i8 = 27 / 0;
                }
                return;
            }
            reportWifi(seconds);
            return;
        }
        int seconds = (int) elapsed;
        if (SdStateManager.getInstance()
                .getSdState() == SdState.SD_AVAILABLE) {
            reportMobile(seconds);
        } else {
            accumulateMobile(seconds);
        }
    }

    public final int getMobileCount() {
        int i = sequenceA + 41;
        sequenceB = i % 128;
        int i1 = i % 2;
        int i2 = this.mobileCount;
        int i3 = sequenceB + 97;
        sequenceA = i3 % 128;
        int i4 = i3 % 2;
        return i2;
    }


    private  void reportWifi(int seconds) {
        int i = sequenceB + 5;
        sequenceA = i % 128;
        int i2 = i % 2;
        if ((seconds > 0 ? '\u0001' : '\u0000') == 1) {
            if ((DurationFilter.getInstance()
                    .isShortDuration((long) seconds) ? '\"' : '`') == '\"') {
                int i3 = sequenceA + 45;
                sequenceB = i3 % 128;
                int i4 = i3 % 2;
                wifiBytes += (long) seconds;
                PrefsStore.putLong(decode(0, '\0', 32).intern(), wifiBytes);
                decode(230, '\u8269', 20).intern();
                decode(822, '\0', 28).intern();
                if ((AnalyticsConfig.getInstance().getFlag() ? 'B' : '\\') != '\\') {
                    int i5 = sequenceA + 37;
                    sequenceB = i5 % 128;
                    int i6 = i5 % 2;
                    mobileStats.recordTime((long) seconds);
                    PrefsStore.putString(decode(294, '\u9aa4', 29).intern(), mobileStats.getDurations());
                    PrefsStore.putString(decode(352, '\u4434', 26).intern(),
                            mobileStats.getHours());
                    decode(230, '\u8269', 20).intern();
                    decode(850, '\u3ef6', 28).intern();
                    mobileStats.getDurations();
                    decode(230, '\u8269', 20).intern();
                    decode(878, '\0', 25).intern();
                    mobileStats.getHours();
                    int i7 = sequenceB + 53;
                    sequenceA = i7 % 128;
                    int i8 = i7 % 2;
                }
            }
        }
    }

    public final long getWifiBytes() {
        int i = sequenceB + 101;
        sequenceA = i % 128;
        long j;
        if ((i % 2 != 0 ? ';' : 11) != ';') {
            j = wifiBytes;
        } else {
            j = wifiBytes;
            int i2 = 75 / 0;
        }
        return j;
    }

    public final String getWifiName() {
        int i = sequenceA + 43;
        sequenceB = i % 128;
        if ((i % 2 == 0 ? '0' : 26) == 26) {
            return wifiStats.getDurations();
        }
        String durations = wifiStats.getDurations();
        throw null;
    }

    public final JSONObject getWifiJson() throws JSONException {
        int i = sequenceA + 45;
        sequenceB = i % 128;
        if ((i % 2 != 0 ? '@' : 11) == '@') {
            return wifiStats.toJson();
        }
        JSONObject json = wifiStats.toJson();
        throw null;
    }


    public final JSONObject getMobileJson() throws JSONException {
        JSONObject json;
        int i = sequenceB + 13;
        sequenceA = i % 128;
        if (i % 2 == 0) {
            json = mobileStats.toJson();
            int i2 = sequenceB + 67;
            sequenceA = i2 % 128;
            if ((i2 % 2 != 0 ? 'Y' : '\u0000') != 0) {
                int i3 = 43 / 0;
            }
        } else {
            json = mobileStats.toJson();
            throw null;
        }
        return json;
    }


    public final String getMobileName() {
        int i = sequenceA + 85;
        sequenceB = i % 128;
        int i2 = i % 2;
        String durations = mobileStats.getDurations();
        int i3 = sequenceB + 63;
        sequenceA = i3 % 128;
        if ((i3 % 2 == 0 ? 'H' : '\f') == 'H') {
            return durations;
        }
        throw null;
    }

    public final String getWifiLabel() {
        int i = sequenceA + 47;
        sequenceB = i % 128;
        int i2 = i % 2;
        String timestamps = wifiStats.getTimestamps();
        int i3 = sequenceA + 43;
        sequenceB = i3 % 128;
        if (!(i3 % 2 == 0)) {
            return timestamps;
        }
        throw null;
    }

    public final String getMobileLabel() {
        int i = sequenceA + 123;
        sequenceB = i % 128;
        int i2 = i % 2;
        String timestamps = mobileStats.getTimestamps();
        int i3 = sequenceB + 13;
        sequenceA = i3 % 128;
        if (i3 % 2 == 0) {
            return timestamps;
        }
        throw null;
    }

    /**
     * Constructs the tracker, restoring any accumulated usage.
     */
    public  UsageTracker() {
        if (0 == wifiBytes && PrefsStore.contains(decode(0, '\0', 32).intern())) {
            wifiBytes = PrefsStore.getLong(decode(0, '\0', 32).intern(), 0L);
        }
        if (0 == mobileBytes && PrefsStore.contains(decode(32, '\u4b02', 32).intern())) {
            mobileBytes = PrefsStore.getLong(decode(32, '\u4b02', 32).intern(), 0L);
        }
        if (mobileCount == 0 && PrefsStore.contains(decode(64, '\u93e0', 42).intern())) {
            mobileCount = PrefsStore.getInt(decode(64, '\u93e0', 42).intern(), 0);
        }
        if (wifiCount == 0 && PrefsStore.contains(decode(106, '\u328c', 43).intern())) {
            wifiCount = PrefsStore.getInt(decode(106, '\u328c', 43).intern(), 0);
        }
        if (wifiStats == null) {
            String timestamps;
            String durations = PrefsStore.contains(decode(149, '\ue855', 28).intern()) ? PrefsStore.getString(decode(149, '\ue855', 28).intern(), null) : null;
            if (PrefsStore.contains(decode(177, '\u488f', 28).intern())) {
                timestamps = PrefsStore.getString(decode(177, '\u488f', 28).intern(), null);
            } else {
                timestamps = null;
            }
            String hours = PrefsStore.contains(decode(205, '\0', 25).intern()) ? PrefsStore.getString(decode(205, '\0', 25).intern(), null) : null;
            this.wifiStats = new UsageStats(durations, timestamps, hours);
        } else {
            decode(230, '\u8269', 20).intern();
            decode(250, '\u6aca', 44).intern();
        }


        if (mobileStats == null) {
            String timestamps;
            String durations = PrefsStore.contains(decode(294, '\u9aa4', 29).intern()) ? PrefsStore.getString(decode(294, '\u9aa4', 29).intern(), null) : null;
            if (PrefsStore.contains(decode(323, '\0', 29).intern())) {
                timestamps = PrefsStore.getString(decode(323, '\0', 29).intern(), null);
            } else {
                timestamps = null;
            }
            String hours = PrefsStore.contains(decode(352, '\u4434', 26).intern()) ? PrefsStore.getString(decode(352, '\u4434', 26).intern(), null) : null;
            this.mobileStats = new UsageStats(durations, timestamps, hours);
        } else {
            decode(230, '\u8269', 20).intern();
            decode(378, '\0', 48).intern();
        }
    }

    private  void reportMobile(int seconds) {
        if ((seconds > 0 ? (char) 0 : 1) == 0) {
            int i = sequenceB + 71;
            sequenceA = i % 128;
            int i2 = i % 2;
            this.mobileBytes += (long) seconds;
            PrefsStore.putLong(decode(32, '\u4b02', 32).intern(), this.mobileBytes);
            decode(230, '\u8269', 20).intern();
            decode(634, '\0', 27).intern();
            if ((AnalyticsConfig.getInstance().getFlag() ? (char) 5 : ';') != ';') {
                int i3 = sequenceB + 61;
                sequenceA = i3 % 128;
                int i4 = i3 % 2;
                wifiStats.recordDuration((long) seconds);
                PrefsStore.putString(decode(177, '\u488f', 28).intern(), wifiStats.getTimestamps());
                decode(230, '\u8269', 20).intern();
                decode(661, '\0', 27).intern();
                wifiStats.getTimestamps();
                int i5 = sequenceB + 63;
                sequenceA = i5 % 128;
                int i6 = i5 % 2;
            }
        }
        int i7 = sequenceB + 31;
        sequenceA = i7 % 128;
        int i8 = i7 % 2;
    }


    // Decodes z characters of the table starting at y, using key w.
    private static String decode(int y, char w, int z) {
        int i = sequenceB + 91;
        sequenceA = i % 128;
        int i2 = i % 2;
        char data[] = new char[z];
        for (int j = 0; j < z; j++) {
            int i3 = sequenceB + 95;
            sequenceA = i3 % 128;
            int i4 = i3 % 2;
            data[j] = (char) (int) (decodeTable[y + j] ^ j * xorKey ^ w);
        }
        return new String(data);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
