/*
 * Measures the time between successive calls with SystemClock.elapsedRealtime and hands each
 * interval to one of two stores, counter or recorder. report sends the interval to counter when
 * cusdmi.hasValidConsent() is true and to recorder otherwise. update and recordUsage route
 * intervals by their flag or straight to recorder. The timestamps are static, so all instances
 * share one baseline. getTotalMinutes combines the totals of both stores.
 */
package com.lordatra.smi.banalytics;

import android.os.SystemClock;

import com.lordatra.dexpack.CharPermuter;
import com.lordatra.dexpack.StringBuilders;
import com.lordatra.dexpack.ErrorAppender;
import com.lordatra.dexpack.cusdmi;

public final class dmicus8 {
    private dmicus recorder;
    private dmicus10 counter;
    // Rolling counters updated throughout; some parities deliberately end in an exception.
    private static int sequence = 0;
    /**
     * Zero means no baseline has been taken yet.
     */
    private static volatile long lastTimestamp = 0;
    private static long key;
    private static volatile long currentTimestamp = 0;
    private static int step = 1;

    static {
        initKey();
        lastTimestamp = 0;
        currentTimestamp = 0;
        step = (sequence + 41) % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public dmicus8() {
        // The fields are always null at this point, so each instance creates its own recorder and
        // counter.
        if (recorder == null) {
            recorder = new dmicus();
        }
        if (counter == null) {
            counter = new dmicus10();
        }
    }

    public final dmicus getRecorder() {
        step = (sequence + 39) % 128;
        dmicus result = recorder;
        step = (sequence + 121) % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final void report(boolean reset) {
        sequence = (step + 93) % 128;
        boolean consented;
        long elapsed;
        if ((sequence % 2 != 1)) {
            elapsed = elapsedSinceLast();
            consented = false;
        } else {
            elapsed = elapsedSinceLast();
            consented = true;
        }
        try {
            // If the consent check throws, consented keeps the value set by the parity branch
            // above, and the error is passed to ErrorAppender with decoded messages.
            consented = cusdmi.hasValidConsent();
        } catch (Exception e) {
            StringBuilder message = StringBuilders.create(decode(""));
            ErrorAppender.append(decode(""),
                    message, e);
        }
        if (consented) {
            step = (sequence + 77) % 128;
            if ((step % 2 == 0)) {
                counter.recordIfDue(reset, elapsed);
                int trap = 89 / 0;
            } else {
                counter.recordIfDue(reset, elapsed);
            }
        } else {
            recorder.recordElapsed(reset, elapsed);
        }
    }

    /**
     * The first call only sets the baseline and returns 0. Later calls return the gap and move the
     * baseline forward: with a baseline of 1000 and a clock reading of 4500, the method returns
     * 3500 and the baseline becomes 4500. The method is not synchronized.
     */
    private static long elapsedSinceLast() {
        step = (sequence + 79) % 128;
        long elapsed = 0;
        if (lastTimestamp == 0) {
            lastTimestamp = SystemClock.elapsedRealtime();
        } else {
            currentTimestamp = SystemClock.elapsedRealtime();
            elapsed = currentTimestamp - lastTimestamp;
            lastTimestamp = currentTimestamp;
            sequence = (step + 111) % 128;
        }
        decode("")
                .intern();
        decode("")
                .intern();
        return elapsed;
    }

    public final long getCurrentElapsed() {
        sequence = (step + 65) % 128;
        // Returns whatever recorder.getWifiBytes() gives, with no conversion.
        long wifiBytes = recorder.getWifiBytes();
        sequence = (step + 51) % 128;
        if ((sequence % 2 != 0)) {
            int trap = 49 / 0;
        }
        return wifiBytes;
    }

    public final long getStoredUsage() {
        sequence = (step + 37) % 128;
        long totalSeconds = counter.getTotalSeconds();
        step = (sequence + 95) % 128;
        if ((step % 2 == 0)) {
            int trap = 77 / 0;
        }
        return totalSeconds;
    }

    /**
     * Adds counter.getTotalSeconds() and recorder.getWifiBytes(), then divides by 60 with
     * truncation only when the sum is positive, so 150 gives 2. Zero or a negative sum is returned
     * as it is.
     */
    public final long getTotalMinutes() {
        long wifiBytes = recorder.getWifiBytes();
        long storedSeconds = counter.getTotalSeconds();
        long totalSeconds = storedSeconds + wifiBytes;
        if (totalSeconds > 0) {
            int current = step;
            sequence = (current + 119) % 128;
            totalSeconds /= 60;
            sequence = (current + 83) % 128;
        }
        return totalSeconds;
    }

    public final dmicus10 getCounter() {
        sequence = (step + 65) % 128;
        dmicus10 result = counter;
        step = (sequence + 59) % 128;
        return result;
    }

    public final void recordElapsed() {
        step = (sequence + 107) % 128;
        long duration = elapsedSinceLast();
        counter.recordDuration(duration);
        sequence = (step + 41) % 128;
        if ((sequence % 2 != 1)) return;
        int trap = 23 / 0;
    }

    public final void update(boolean validTimestamp, boolean freeze) {
        sequence = (step + 43) % 128;
        if ((sequence % 2 != 0)) {
            elapsedSinceLast();
            cusdmi.isSessionReady();
            throw null;
        }
        long elapsed = elapsedSinceLast();
        // isSessionReady is queried even when validTimestamp sends the interval to counter, where
        // the result is not used.
        boolean ready = cusdmi.isSessionReady();
        if (validTimestamp) {
            counter.submitDuration(freeze, elapsed);
            step = (sequence + 9) % 128;
            if ((step % 2 != 0)) return;
            throw null;
        }
        recorder.recordUsage(elapsed, ready);
    }

    public final void recordUsage(boolean validTimestamp) {
        step = (sequence + 99) % 128;
        long elapsed = elapsedSinceLast();
        recorder.recordTraffic(validTimestamp, elapsed);
        sequence = (step + 119) % 128;
        if ((sequence % 2 != 1)) return;
        throw null;
    }

    /**
     * Called from the static initializer, so key is set before any decode call.
     */
    public static void initKey() {
        key = 3914115281723564585L;
    }

    /**
     * Permutes the characters with key. The first four characters then act as a seed: each later
     * character is XORed with seed character i % 4 and with (i - 4) * key. The seed is left out of
     * the returned string.
     */
    private static String decode(String encoded) {
        char[] chars = null;
        if (!(encoded == null)) {
            sequence = (step + 53) % 128;
            if ((sequence % 2 != 0)) {
                chars = encoded.toCharArray();
                int trap = 26 / 0;
            } else {
                chars = encoded.toCharArray();
            }
        }
        char[] permuted = CharPermuter.permuteChars(key, chars);
        // The first four characters seed the XOR applied to the rest.
        for (int i = 4; !(i >= permuted.length); i++) {
            sequence = (step + 119) % 128;
            // The XOR is done in long arithmetic; the cast keeps only the low 16 bits.
            permuted[i] = (char) (int) (permuted[i] ^ permuted[i % 4] ^ (i - 4) * key);
        }
        return new String(permuted, 4, permuted.length - 4);
    }
}
