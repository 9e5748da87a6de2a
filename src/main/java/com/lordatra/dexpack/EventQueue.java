/*
 * Checks a key argument, works out a wait interval from a timestamp, and appends a new
 * PendingEvent to a static list that is created on first use and emptied by clearEvents. Every
 * method moves two shared static counters, opCounter and opState, which the modulo keeps in
 * 0..127, and several branches follow the parity of these counters. The static blocks run in
 * source order, so initKey sets xorKey before the first decode call.
 */
package com.lordatra.dexpack;

import java.util.ArrayList;

public final class EventQueue {
    // Rolling state counters; their parity selects branches.
    private static int opCounter = 1;
    private static int opState;
    /**
     * Set to 0x55 (85) by initKey. decode subtracts it in its even branch and uses it as a shift
     * count in its odd branch.
     */
    private static int xorKey;
    static {
        initKey();
        decode(4, "", true, 5, 184).intern();
    }
    /**
     * The remaining time to the target is divided by this, so the interval is half of it.
     */
    private static long timeDivisor = 2;
    /**
     * One minute. It is added to past timestamps and also gives the fallback interval of 30000 ms.
     */
    private static long timeoutMillis = 60 * 1000;
    private static ArrayList<PendingEvent> pendingEvents = null;
    static {
        // opCounter becomes (opState + 77) mod 128, and an even sum takes the branch below.
        int next = opState + 77;
        opCounter = next % 128;
        if (next % 2 == 0) {
            // Deliberately faults on this counter parity.
            int fault = 18 / 0;
        }
    }

    public static void enqueueEvent(long timestampMillis, String param, String apiKeyInput) {
        opState = (opCounter + 49) % 128;
        // The key is passed as isValid's first argument and param as its second. isValid can also
        // throw instead of returning false.
        if (!isValid(apiKeyInput, param)) return;

        long start = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Example with now = 100000: a timestamp of 90000 gives target 150000, diff 50000 and
        // interval 25000; a timestamp of 200000 gives diff 100000 and interval 50000.
        long target = (timestampMillis <= now) ? (timestampMillis + timeoutMillis) : timestampMillis;
        long diff = target - now;
        long interval = diff / timeDivisor;
        // A timestamp exactly one minute old gives diff 0, so the interval falls back to 60000 / 2
        // = 30000.
        if (interval <= 0) interval = timeoutMillis / timeDivisor;

        decode(4, "", false, 16, 174).intern();
        decode(2, "", true, 25, 173).intern();
        decode(4, "", false, 16, 174).intern();
        decode(10, "", false, 16, 167).intern();

        long delay = start + interval;
        if (!((delay != 0))) {
            opState = (opCounter + 39) % 128;
            decode(6, "", true, 48, 177).intern();
            return;
        }

        // None of the computed times is passed to the constructor.
        PendingEvent task = new PendingEvent((byte) 0);
        decode(8, "", false, 11, 174).intern();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(task);
    }

    // Decodes an obfuscated string: shift, optional rotation, optional reversal.
    private static String decode(int rotation, String data, boolean reverse, int length, int offset) {
        int next = opState + 113;
        opCounter = next % 128;
        char[] source = data != null ? data.toCharArray() : null;
        char[] result = new char[length];
        int i = 0;
        // opCounter does not change inside this loop, so one parity holds for the whole run. Even
        // steps store source + offset - xorKey and advance by 1, e.g. 'A' (65) with offset 174
        // gives 65 + 174 - 85 = 154.
        while (i < length) {
            int step = opCounter + 85;
            opState = step % 128;
            if (step % 2 != 0) {
                result[i] = (char) (offset % source[i]);
                result[i] <<= xorKey;
                i += 46;
                continue;
            }
            result[i] = (char) (source[i] + offset);
            result[i] -= xorKey;
            i++;
        }
        // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
            opState = (opCounter + 103) % 128;
        }
        // Reversal is applied after rotation.
        if (reverse) {
            char[] reversed = new char[length];
            for (int j = 0; j < length; j++) {
                opCounter = (opState + 97) % 128;
                reversed[j] = result[length - j - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    public static void clearEvents() {
        // When the list was never created, only the counter is updated.
        if (!((pendingEvents == null))) {
            opCounter = (opState + 57) % 128;
            pendingEvents.clear();
        }
        opState = (opCounter + 33) % 128;
    }

    private static boolean isValid(String keyParam, String keyConfig) {
        // A non-empty first argument returns true at once. A null or empty one returns true only
        // when the second argument equals a decoded one-character string; otherwise the counter
        // parity chooses between returning false and throwing.
        opState = (opCounter + 23) % 128;
        if (keyParam == null || keyParam.isEmpty()) {
            if (keyConfig != null) {
                opState = (opCounter + 119) % 128;
                if (!keyConfig.isEmpty() && keyConfig.equals(decode(1, "", true, 1, 127).intern())) {
                    return true;
                }
            }

            decode(7, "", true, 34, 173).intern();
            decode(5, "", false, 13, 165).intern();
            int next = opCounter + 123;
            opState = next % 128;
            if (next % 2 == 0) {
                return false;
            }
            throw new NullPointerException();
        }
        return true;
    }

    public static void initKey() {
        xorKey = 0x55;
    }

}
