/*
 * Keeps two persisted counters of consent checks: one for checks that passed and one for checks
 * that failed or threw. The constructor reloads both from PrefsStore when an application context
 * exists. recordCheck asks cusdmi.hasValidConsent, bumps the matching counter and writes it back,
 * and reset deletes both stored keys and zeroes the counts. Preference keys come from decode,
 * which maps encoded input through a static char table. The static cursor fields are stepped
 * modulo 128 by most methods and are shared by every instance.
 */
package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.PrefsStore;
import com.lordatra.dexpack.cusdmi;

import java.util.ArrayList;

public final class dmicus4 {
    /**
     * Counts of passed and failed checks. They are volatile, so reads on other threads see the
     * latest stored value.
     */
    private volatile int okCount = 0;
    private volatile int errorCount = 0;

    // Flow counters stepped by the methods; their parity selects some branches.
    private static int cursor;
    /**
     * Both cursors stay in 0..127 because each step stores a sum modulo 128. For example,
     * cursorNext 1 plus 63 gives cursor 64.
     */
    private static int cursorNext = 1;

    private static boolean useTable = true;

    // Lookup table and key used by decode().
    private static char[] charTable = {};
    private static int charKey = 142;

    // Selects the char input over the int input in decode().
    private static boolean flagEnabled = true;

    public dmicus4() {
        // A new instance always starts with both counts at zero, so loading hinges on the context
        // being available. Without a context, the key strings are only computed.
        if (okCount == 0 && errorCount == 0
                && com.lordatra.smi.dmicus2.getInstance().getContext() != null) {
            // Each count is read only if its key exists, so a missing entry leaves the count at
            // zero instead of relying on the getInt default.
            if (PrefsStore.contains(decode(127, null, null, "").intern())) {
                okCount = PrefsStore.getInt(decode(127, null, null, "").intern(), 0);
            }
            if (PrefsStore.contains(decode(127, null, null, "").intern())) {
                errorCount = PrefsStore.getInt(decode(127, null, null, "").intern(), 0);
                return;
            }
            return;
        }
        decode(127, null, null, "").intern();
        decode(127, null, null, "").intern();
        decode(127, null, null, "").intern();
    }

    public final int getErrorCount() {
        int step = cursorNext + 63;
        cursor = step % 128;
        int count = errorCount;
        step = cursor + 125;
        cursorNext = step % 128;
        return count;
    }

    public final void recordCheck() {
        int step = cursor + 95;
        cursorNext = step % 128;
        boolean hasConsent;
        try {
            // An exception from the consent check is treated as a failed check, so it still
            // advances errorCount.
            hasConsent = cusdmi.hasValidConsent();
        } catch (Exception exception) {
            decode(127, null, null, "").intern();
            decode(127, null, null, "").intern();
            hasConsent = false;
        }
        if (hasConsent != true) {
            // The new count is written back at once, so it survives a restart and the constructor
            // can reload it.
            errorCount = (errorCount + 1);
            PrefsStore.putInt(decode(127, null, null, "").intern(), errorCount);
            decode(127, null, null, "").intern();
            decode(127, null, null, "").intern();
            return;
        }
        step = cursorNext + 43;
        cursor = step % 128;
        okCount = (okCount + 1);
        PrefsStore.putInt(decode(127, null, null, "").intern(), okCount);
        decode(127, null, null, "").intern();
        decode(127, null, null, "").intern();
    }

    public final void reset() {
        // Both stored keys are dropped in one removeAll call before the in-memory counts are
        // zeroed.
        ArrayList<String> keysToRemove = new ArrayList<String>();
        keysToRemove.add(decode(127, null, null, "").intern());
        keysToRemove.add(decode(127, null, null, "").intern());
        PrefsStore.removeAll(keysToRemove);
        okCount = 0;
        errorCount = 0;
        int step = cursor + 45;
        cursorNext = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw null;
    }

    public final int getOkCount() {
        int step = cursorNext + 59;
        cursor = step % 128;
        int count = okCount;
        step = cursor + 61;
        cursorNext = step % 128;
        return count;
    }

    /**
     * With useTable set, the input bytes are read last to first. Each byte is shifted by offsetKey
     * to index charTable, and charKey is subtracted from the char found. For example, with three
     * bytes, output position 0 uses byte 2 and position 2 uses byte 0. The other two branches walk
     * chars or ints in the same reversed order but subtract offsetKey instead of adding it.
     */
    private static String decode(int offsetKey, String encodedChars, int[] encodedInts, String encodedBytes) {
        try {
            byte[] resultBytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
            char[] inputChars = null;
            if (encodedChars != null) {
                inputChars = encodedChars.toCharArray();
                int step = cursorNext + 83;
                cursor = step % 128;
            }
            char[] lookupTable = charTable;
            int key = charKey;
            if (useTable) {
                int step = cursorNext + 11;
                cursor = step % 128;
                int byteCount = resultBytes.length;
                char[] decoded = new char[byteCount];

                for (int i = 0; i < byteCount; i = (i + 1)) {
                    decoded[i] = (char) (lookupTable[resultBytes[(byteCount - 1 - i)] + offsetKey] - key);
                }

                return new String(decoded);
            } else if (flagEnabled) {
                int charCount = inputChars.length;
                char[] decoded = new char[charCount];
                int step = cursor + 27;
                cursorNext = step % 128;

                for (int index = 0; index < charCount; index = (index + 1)) {
                    decoded[index] = (char) (lookupTable[inputChars[(charCount - 1 - index)] - offsetKey] - key);
                }

                return new String(decoded);
            } else {
                int intCount = encodedInts.length;
                char[] decoded = new char[intCount];

                for (int index = 0; index < intCount; index = (index + 1)) {
                    decoded[index] = (char) (lookupTable[(encodedInts[(intCount - 1 - index)] - offsetKey)] - key);
                }

                return new String(decoded);
            }
        } catch (Throwable thrown) {
            // Any failure, checked ones included, leaves decode unwrapped through sneakyThrow, so
            // callers need no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
