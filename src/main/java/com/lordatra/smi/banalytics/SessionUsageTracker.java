/*
 * Tracks session durations and keeps running totals in PrefsStore so they survive restarts. The
 * constructor reloads total seconds, session seconds, a short-duration counter and three payload
 * strings from stored keys. The record and submit methods turn a millisecond duration into whole
 * seconds and route it to addSessionSeconds, addTotalSeconds or incrementCounter, based on their
 * flag arguments or SmiStatus and on SdkSettings.getMinSessionSeconds. Each of those three saves
 * its new value at once and, when the AnalyticsSettings flag is set, also updates the UsagePayload
 * and stores its strings. clear removes the same keys and resets the in-memory state.
 */
package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.AnalyticsSettings;
import com.lordatra.dexpack.PrefsStore;
import com.lordatra.dexpack.SdkSettings;
import com.lordatra.smi.SmiStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionUsageTracker {
    private static int opCounterNext = 1;
    private static int opCounter = 0;
    private static long decodeKey = -927329904029831274L;
    private static char[] encodedChars = {};
    /**
     * Count of durations shorter than the minimum session length, raised only by incrementCounter
     * and reset by clear.
     */
    private volatile int counter = 0;
    /**
     * Sum of the seconds accepted by addTotalSeconds.
     */
    private volatile long totalSeconds;
    /**
     * Per-event records; set by the constructor and replaced by clear.
     */
    private UsagePayload payload;
    /**
     * Sum of the seconds passed to addSessionSeconds.
     */
    private volatile long sessionSeconds;

    public SessionUsageTracker() {
        // Each field loads only while still at its default and when its key exists, so a missing
        // key leaves it at zero.
        if (0L == totalSeconds && (PrefsStore.contains(decode(0, 30, '\0').intern()))) {
            totalSeconds = PrefsStore.getLong(decode(0, 30, '\0').intern(), 0L);
        }
        if (0L == sessionSeconds && PrefsStore.contains(decode(30, 30, '\0').intern())) {
            sessionSeconds = PrefsStore.getLong(decode(30, 30, '\0').intern(), 0L);
        }
        if (counter == 0 && PrefsStore.contains(decode(60, 28, '\ue6fe').intern())) {
            counter = PrefsStore.getInt(decode(60, 28, '\ue6fe').intern(), 0);
        }
        if (payload == null) {
            // Any absent key passes null for that string to UsagePayload.
            String timestamps = PrefsStore.contains(decode(88, 26, '\0').intern()) ? PrefsStore.getString(decode(88, 26, '\0').intern(), null) : null;
            String durations = PrefsStore.contains(decode(114, 26, '\u7aff').intern()) ? PrefsStore.getString(decode(114, 26, '\u7aff').intern(), null) : null;
            String hours = PrefsStore.contains(decode(140, 27, '\0').intern()) ? PrefsStore.getString(decode(140, 27, '\0').intern(), null) : null;
            payload = new UsagePayload(timestamps, durations, hours);
        } else {
            decode(167, 20, '\u6087').intern();
            decode(187, 37, '\u8fd9').intern();
        }
    }

    /**
     * Non-positive values change nothing. The total is added and saved before the payload is
     * touched, so the stored sum stays current even when the analytics flag is off.
     */
    private void addSessionSeconds(int sessionSeconds) {
        if (sessionSeconds > 0) {
            opCounter = (opCounterNext + 35) % 128;
            this.sessionSeconds += sessionSeconds;
            PrefsStore.putLong(decode(30, 30, '\0').intern(), this.sessionSeconds);
            decode(167, 20, '\u6087').intern();
            decode(287, 22, '\0').intern();
            if ((AnalyticsSettings.getInstance().getFlag() ? 79 : 56) == 79) {
                opCounterNext = (opCounter + 3) % 128;
                payload.recordDuration(sessionSeconds);
                PrefsStore.putString(decode(114, 26, '\u7aff').intern(), payload.getDurations());
                decode(167, 20, '\u6087').intern();
                decode(309, 22, '\0').intern();
                payload.getDurations();
            }
        }
        opCounter = (opCounterNext + 97) % 128;
        if ((opCounter % 2 == 0 ? 1 : 0) != 1) {
            throw null;
        }
    }

    /**
     * Only positive durations that DurationFilter.isShortDuration accepts are added; anything else
     * returns without changing state.
     */
    private void addTotalSeconds(int currentSeconds) {
        opCounterNext = (opCounter + 15) % 128;
        if ((opCounterNext % 2 == 0 ? 73 : 42) == 73) {
            throw null;
        }
        if ((currentSeconds > 0 ? 79 : 27) == 27) {
            return;
        }
        DurationFilter.getInstance();
        if (!DurationFilter.isShortDuration(currentSeconds)) {
            return;
        }
        opCounterNext = (opCounter + 27) % 128;
        totalSeconds += (long) currentSeconds;
        PrefsStore.putLong(decode(0, 30, '\0').intern(), totalSeconds);
        decode(167, 20, '\u6087').intern();
        decode(224, 22, '\u8c78').intern();
        if (AnalyticsSettings.getInstance().getFlag()) {
            // The timestamps and hours strings are both saved after one recordTime call, so the
            // stored copies stay in step.
            payload.recordTime(currentSeconds);
            PrefsStore.putString(decode(88, 26, '\0').intern(), payload.getTimestamps());
            PrefsStore.putString(decode(140, 27, '\0').intern(), payload.getHours());
            decode(167, 20, '\u6087').intern();
            decode(246, 22, '\0').intern();
            payload.getTimestamps();
            decode(167, 20, '\u6087').intern();
            decode(268, 19, '\u152b').intern();
            payload.getHours();
        }
    }

    /**
     * Counts one short duration and saves the new count straight away.
     */
    private void incrementCounter() {
        opCounterNext = (opCounter + 71) % 128;
        counter++;
        PrefsStore.putInt(decode(60, 28, '\ue6fe').intern(), counter);
        decode(167, 20, '\u6087').intern();
        decode(370, 29, '\ua92b').intern();
        opCounter = (opCounterNext + 101) % 128;
    }

    /**
     * Does nothing when the analytics flag is off. Otherwise it removes all six stored keys in one
     * call and then resets the fields, so a later constructor finds nothing to reload.
     */
    public final void clear() {
        opCounterNext = (opCounter + 27) % 128;
        if ((opCounterNext % 2 == 0 ? 15 : 8) == 15) {
            AnalyticsSettings.getInstance().getFlag();
            throw new ArithmeticException("/ by zero");
        } else if (!AnalyticsSettings.getInstance().getFlag()) {
            return;
        }
        final ArrayList<String> toRemove = new ArrayList<>();
        toRemove.add(decode(88, 26, '\0').intern());
        toRemove.add(decode(114, 26, '\u7aff').intern());
        toRemove.add(decode(140, 27, '\0').intern());
        toRemove.add(decode(0, 30, '\0').intern());
        toRemove.add(decode(30, 30, '\0').intern());
        toRemove.add(decode(60, 28, '\ue6fe').intern());
        PrefsStore.removeAll(toRemove);
        payload = new UsagePayload();
        counter = 0;
        totalSeconds = 0L;
        sessionSeconds = 0L;
        opCounterNext = (opCounter + 107) % 128;
    }

    /**
     * Non-positive durations return early. When SmiStatus is not reporting, the seconds go to the
     * session total. Otherwise durations under the minimum only raise the counter, and the rest go
     * to addTotalSeconds.
     */
    public final void recordDuration(long durationMs) {
        opCounterNext = (opCounter + 11) % 128;
        if (opCounterNext % 2 == 0) {
            decode(14434, 41, '\u6087').intern();
            decode(31518, 71, '\u9942').intern();
            if (durationMs <= 0) {
                decode(167, 20, '\u6087').intern();
                decode(418, 30, '\u0531').intern();
                return;
            }
        } else {
            decode(167, 20, '\u6087').intern();
            decode(399, 19, '\u9942').intern();
            if (durationMs <= 0) {
                decode(167, 20, '\u6087').intern();
                decode(418, 30, '\u0531').intern();
                return;
            }
        }
        // Integer division truncates, for example 45999 ms gives 45 s.
        long durationSeconds = durationMs / 1000L;
        if ((SmiStatus.getInstance().isReporting() ? 0 : 1) == 1) {
            addSessionSeconds((int) durationSeconds);
            return;
        }
        opCounter = (opCounterNext + 121) % 128;
        if ((opCounter % 2 == 0 ? 0 : 1) == 1) {
            SdkSettings.getMinSessionSeconds();
            throw new ArithmeticException("/ by zero");
        } else if (durationSeconds < SdkSettings.getMinSessionSeconds()) {
            incrementCounter();
            return;
        }
        addTotalSeconds((int) durationSeconds);
    }

    /**
     * Returns the payload's timestamps string; nothing else is assembled.
     */
    public final String getReport() {
        opCounter = (opCounterNext + 119) % 128;
        if ((opCounter % 2 != 0 ? 3 : 30) == 3) {
            payload.getTimestamps();
            throw null;
        }
        return payload.getTimestamps();
    }

    public final JSONObject toJson() throws JSONException {
        opCounter = (opCounterNext + 85) % 128;
        // The JSON comes entirely from the payload; the counters and totals are not added here.
        final JSONObject payloadDetails = payload.toJson();
        opCounterNext = (opCounter + 117) % 128;
        return payloadDetails;
    }

    public final String getSummary() {
        opCounter = (opCounterNext + 57) % 128;
        // Returns the payload's durations string.
        final String payloadDurations = payload.getDurations();
        opCounter = (opCounterNext + 45) % 128;
        if ((opCounter % 2 != 0 ? 99 : 60) == 99) {
            throw null;
        }
        return payloadDurations;
    }

    /**
     * endSession alone picks the branch: true adds to the session seconds, false applies the
     * minimum-length check. For example, with a minimum of 10 s, 9500 ms becomes 9 s and only
     * raises the counter, while 12000 ms becomes 12 s and goes to addTotalSeconds.
     */
    public final void recordIfDue(boolean endSession, long durationMs) {
        decode(167, 20, '\u6087').intern();
        decode(448, 21, '\0').intern();
        if (durationMs <= 0) {
            decode(167, 20, '\u6087').intern();
            decode(418, 30, '\u0531').intern();
            return;
        }
        long durationSeconds = durationMs / 1000L;
        if (endSession) {
            addSessionSeconds((int) durationSeconds);
            opCounter = (opCounterNext + 3) % 128;
            if ((opCounter % 2 != 0 ? 83 : 19) == 83) {
                throw new ArithmeticException("/ by zero");
            }
            return;
        } else if ((durationSeconds < SdkSettings.getMinSessionSeconds() ? 73 : 92) == 73) {
            opCounterNext = (opCounter + 29) % 128;
            incrementCounter();
            return;
        }
        addTotalSeconds((int) durationSeconds);
        opCounter = (opCounterNext + 73) % 128;
    }

    /**
     * Reads the volatile short-duration count without taking a lock.
     */
    public final int getCounter() {
        opCounterNext = (opCounter + 113) % 128;
        int counter;
        if ((opCounterNext % 2 == 0 ? 42 : 51) != 42) {
            counter = this.counter;
        } else {
            counter = this.counter;
            throw new ArithmeticException("/ by zero");
        }
        return counter;
    }

    /**
     * Non-positive durations are ignored. With skipRecentCheck true, durations at or above the
     * minimum go to addTotalSeconds and shorter ones to the counter. With false, every duration
     * goes to the session seconds.
     */
    public final void submitDuration(boolean skipRecentCheck, long durationMs) {
        if ((durationMs > 0 ? 0 : 1) == 1) {
            decode(167, 20, '\u6087').intern();
            decode(331, 39, '\u8006').intern();
            opCounterNext = (opCounter + 55) % 128;
            return;
        }
        opCounter = (opCounterNext + 7) % 128;
        long durationSeconds = durationMs / 1000L;
        if ((skipRecentCheck ? 1 : 0) == 1) {
            // A duration equal to the minimum counts as long enough here, matching the strict
            // less-than test in the other two methods.
            if ((durationSeconds >= SdkSettings.getMinSessionSeconds() ? 1 : 0) == 1) {
                addTotalSeconds((int) durationSeconds);
                return;
            }
            opCounter = (opCounterNext + 121) % 128;
            incrementCounter();
        } else {
            addSessionSeconds((int) durationSeconds);
        }
    }

    /**
     * Returns the in-memory total, which matches the stored value because every change is saved as
     * soon as it is made.
     */
    public final long getTotalSeconds() {
        opCounter = (opCounterNext + 95) % 128;
        long total;
        if ((opCounter % 2 != 0 ? 0 : 1) == 1) {
            total = totalSeconds;
        } else {
            total = totalSeconds;
            throw new ArithmeticException("/ by zero");
        }
        opCounter = (opCounterNext + 71) % 128;
        return total;
    }

    // Decodes a string stored in the shared character table.
    private static String decode(int start, int length, char salt) {
        // Each output char is the table char at start + i, XORed with the low 16 bits of i *
        // decodeKey and with salt. The same (start, length, salt) therefore always gives the same
        // string, and start + length must stay within encodedChars.
        opCounter = (opCounterNext + 111) % 128;
        final char[] result = new char[length];
        for (int i = 0; (i < length ? 1 : 0) != 0; i++) {
            result[i] = (char) (encodedChars[start + i] ^ (i * decodeKey) ^ salt);
            opCounterNext = (opCounter + 7) % 128;
        }
        return new String(result);
    }
}
