/*
 * Tracks how far the value from LocalProxy.peekLastActive has grown and splits that growth into a
 * primary and a secondary running total, both persisted in PrefsStore. trackUsage and
 * trackUsageOpt feed accumulate. accumulate takes the difference from the previous reading, adds
 * it to one total and hands that total to reportBytes for storage. getTotalBytes and
 * getTotalMegabytes compare the stored sum with the live reading. All state is static, so every
 * caller shares one set of totals, and the static initializer sets the keys before decode can run.
 */
package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.LocalProxy;
import com.lordatra.dexpack.PrefsStore;
import com.lordatra.dexpack.StringBuilders;
import com.lordatra.dexpack.ErrorAppender;
import com.lordatra.dexpack.cusdmi;

public final class dmicus5 {
    private static long keySalt;
    private static char[] keyChars;
    /**
     * Running byte totals for the two segments, each persisted as a long under its own key.
     */
    private static volatile long primaryBytes = 0;
    private static volatile long secondaryBytes = 0;
    /**
     * Holds the previous LocalProxy.peekLastActive reading, which accumulate uses as the baseline
     * for the next delta.
     */
    private static volatile long lastSampleTime = 0;

    // Flow counters stepped by the methods; their parity selects some branches.
    private static int cursor;
    private static int cursorIndex = 1;

    static {
        // The keys must be set before any decode call, because decode reads keySalt and keyChars.
        initKeys();
        int step = cursor + 67;
        cursorIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public dmicus5() {
        // Stored totals are loaded only when an application context is available, and each one
        // only if its key exists.
        if (0 == (primaryBytes) && 0L == (secondaryBytes)
                && com.lordatra.smi.dmicus2.getInstance().getContext() != null) {
            if (PrefsStore.contains(decode(0, (char) 0, 13).intern())) {
                secondaryBytes = PrefsStore.getLong(decode(0, (char) 0, 13).intern(), 0L);
            }
            if (PrefsStore.contains(decode(13, (char) 0, 13).intern())) {
                primaryBytes = PrefsStore.getLong(decode(13, (char) 0, 13).intern(), 0L);
                return;
            }
            return;
        }
        decode(26, (char) 0, 14).intern();
        decode(40, '\u558f', 54).intern();
        decode(94, (char) 0, 21).intern();
    }

    public static long getTotalBytes() {
        int step = cursorIndex + 113;
        cursor = step % 128;
        // When the method returns, the result is the larger of the stored sum and the live
        // reading. For example, a stored sum of 4,000 with a reading of 2,500 yields 4,000.
        long adjustedTotal = secondaryBytes + primaryBytes;
        long currentBytes = LocalProxy.peekLastActive();

        if (currentBytes < adjustedTotal) {
            step = cursorIndex + 79;
            cursor = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            cursorIndex = (cursor + 75) % 128;
            return adjustedTotal;
        } else {
            return currentBytes;
        }
    }

    private static void reportBytes(String key, long value) {
        // Non-positive totals are not written, so a zero or negative total never replaces a stored
        // value.
        if (value <= 0) {
            decode(26, (char) 0, 14).intern();
            decode(115, '\u49a2', 23).intern();
            int step = cursorIndex + 59;
            cursor = step % 128;
            return;
        }
        // Writing needs the application context. Without it, the total lives only in memory.
        if (com.lordatra.smi.dmicus2.getInstance().getContext() != null) {
            PrefsStore.putLong(key, value);
            decode(26, (char) 0, 14).intern();
            decode(189, '\ueb6f', 2).intern();
            decode(191, (char) 0, 7).intern();
        } else {
            int step = cursorIndex + 69;
            cursor = step % 128;
            decode(26, (char) 0, 14).intern();
            decode(138, (char) 0, 51).intern();
        }
    }

    public static void trackUsage(boolean positiveBalance) {
        int step = cursorIndex + 45;
        cursor = step % 128;
        boolean isSegmentChange;
        try {
            // Usage is accumulated only when the consent check returns false. A true result
            // returns before accumulate runs.
            boolean hasConsent = cusdmi.hasValidConsent();
            if (hasConsent) {
                decode(26, (char) 0, 14).intern();
                decode(198, '\uc19d', 17).intern();
                return;
            }
            // A positive balance always sends the delta to the primary total. Otherwise, step
            // parity chooses the segment.
            if (positiveBalance) {
                isSegmentChange = false;
            } else {
                step = cursor + 31;
                cursorIndex = step % 128;
                isSegmentChange = step % 2 != 0;
            }
        } catch (Exception exception) {
            // Exceptions from the consent check or from accumulate are passed to ErrorAppender
            // with a message builder, so none escapes trackUsage.
            StringBuilder errorMessage = StringBuilders.newStringBuilder(decode(26, (char) 0, 14));
            ErrorAppender.appendError(decode(215, '\ue34f', 38), errorMessage, exception);
            return;
        }
        try {
            accumulate(isSegmentChange);
        } catch (Exception exception) {
            StringBuilder errorMessage = StringBuilders.newStringBuilder(decode(26, (char) 0, 14));
            ErrorAppender.appendError(decode(215, '\ue34f', 38), errorMessage, exception);
        }
    }

    public static long getTotalMegabytes() {
        int step = cursor + 61;
        cursorIndex = step % 128;
        long adjustedTotal = secondaryBytes + primaryBytes;
        long currentBytes = LocalProxy.peekLastActive();

        if (currentBytes < adjustedTotal) {
            step = cursorIndex + 85;
            cursor = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        } else {
            adjustedTotal = currentBytes;
        }

        // On the even branch, megabytes come from integer division. For example, 3,145,728 bytes
        // divided by 1,048,576 gives 3, and 1,048,575 gives 0. A total of zero or less is returned
        // unchanged.
        if (adjustedTotal > 0) {
            step = cursorIndex + 85;
            cursor = step % 128;
            if (step % 2 != 0) {
                adjustedTotal |= 0x100000L;
            } else {
                adjustedTotal /= 1024 * 1024;
            }
        }

        return adjustedTotal;
    }

    public static void reportStatus() {
        int step = cursorIndex + 43;
        cursor = step % 128;
        decode(26, (char) 0, 14).intern();
        decode(253, '\ud113', 24).intern();
        step = cursor + 35;
        cursorIndex = step % 128;
    }

    public static void trackUsageOpt(boolean skipTracking, boolean isFinalUpdate) {
        int step = cursor + 15;
        cursorIndex = step % 128;
        // Skipping returns before accumulate, so lastSampleTime is not advanced and the next
        // accumulated delta covers both periods.
        if (skipTracking) {
            decode(26, (char) 0, 14).intern();
            decode(198, '\uc19d', 17).intern();
            return;
        }
        accumulate(isFinalUpdate);
        step = cursorIndex + 123;
        cursor = step % 128;
        if (step % 2 == 0) {
            return;
        }
        throw null;
    }

    private static void accumulate(boolean isSegmentChange) {
        long usage = LocalProxy.peekLastActive();
        // The delta is the growth of the live reading since the last call. For example, readings
        // of 500 then 800 add 300. A reading that went down adds nothing but still becomes the new
        // baseline below.
        long delta = usage - lastSampleTime;
        if (delta > 0) {
            if (isSegmentChange) {
                int step = cursor + 29;
                cursorIndex = step % 128;
                String key;
                if (step % 2 != 0) {
                    secondaryBytes += delta;
                    key = decode(0, (char) 0, 13);
                } else {
                    secondaryBytes ^= delta;
                    key = decode(0, (char) 0, 54);
                }
                // The updated running total, not the delta, is what gets persisted.
                reportBytes(key.intern(), secondaryBytes);
            } else {
                primaryBytes += delta;
                reportBytes(decode(13, (char) 0, 13).intern(), primaryBytes);
                int step = cursor + 117;
                cursorIndex = step % 128;
            }
        }
        lastSampleTime = usage;
    }

    /**
     * Each output char is keyChars[offsetKey + i] XORed with i times keySalt and with transform,
     * and the char cast keeps only the low 16 bits. For example, offsetKey 13 with length 13 reads
     * keyChars[13] through keyChars[25].
     */
    private static String decode(int offsetKey, char transform, int encodedLength) {
        int step = cursorIndex + 21;
        cursor = step % 128;

        // Buffer to hold decoded characters
        char[] decodedBuffer = new char[encodedLength];
        step = cursorIndex + 121;
        cursor = step % 128;

        // XOR each table char with its index times the salt and with the transform char
        for (int i = 0; i < encodedLength; i++) {
            decodedBuffer[i] = (char)(keyChars[offsetKey + i] ^ ((long) i * keySalt) ^ transform);
        }

        return new String(decodedBuffer);
    }

    /**
     * The static initializer calls this method; calling it again restores the same salt and table.
     */
    public static void initKeys() {
        keySalt = 6281787979687844724L;
        keyChars = new char[]{};
    }
}
