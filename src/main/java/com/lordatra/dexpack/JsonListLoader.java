/*
 * Refills the shared collection returned by cusdmi.getBlockedHosts() with the strings of the JSON
 * array held since construction. run empties that collection when it has entries, then adds each
 * array element in index order and skips any element getString cannot read. decode builds text by
 * looking characters up in a static table, and sneakyThrow passes its checked exceptions on. Both
 * methods step the static flowCounter and flowState fields, and the parity of those fields picks
 * between branches.
 */
package com.lordatra.dexpack;

import org.json.JSONArray;
import org.json.JSONException;

final class JsonListLoader implements Runnable {
    private JSONArray entries;
    private static char[] charTable = {};
    private static int charOffset = 238;
    private static boolean useBytes = true;
    private static boolean useChars = true;
    /**
     * These counters are static and shared by every instance. Each step sets one to (other +
     * constant) % 128, which keeps both in 0..127.
     */
    private static int flowCounter = 0;
    private static int flowState = 1;

    public JsonListLoader(JSONArray arr) {
        entries = arr;
    }

    // Decodes an obfuscated string from bytes, chars or code points through the char table
    private static String decode(int n, String string8, int[] n2, String string2) {
        try {
            int n3 = 28;
            if (string2 == null) {
                n3 = 35;
            }
            // Bytes are taken as ISO-8859-1, one byte per char, and are read only when string2 is
            // non-null, which leaves n3 at 28.
            byte[] object = n3 == 28 ? string2.getBytes("ISO-8859-1") : null;
            char[] object2 = string8 != null ? string8.toCharArray() : null;
            char[] cArray = charTable;
            int n4 = charOffset;
            if (useBytes) {
                char[] cArray3 = new char[object.length];
                for (int n5 = 0; n5 < cArray3.length; ++n5) {
                    // Bytes are read back to front. For bytes {b0, b1} the output is table[b1 + n]
                    // - charOffset, then table[b0 + n] - charOffset.
                    cArray3[n5] = (char)(cArray[object[object.length - 1 - n5] + n] - n4);
                }
                return new String(cArray3);
            }
            if (useChars) {
                char[] cArray2 = new char[object2.length];
                for (int n5 = 0; n5 < cArray2.length; ++n5) {
                    int n6 = flowCounter + 113;
                    flowState = n6 % 128;
                    int n7 = n6 % 2;
                    cArray2[n5] = (char)(cArray[object2[object2.length - 1 - n5] - n] - n4);
                }
                return new String(cArray2);
            }
            char[] object4 = new char[n2.length];
            int i = 0;
            while (i < object4.length) {
                int n8 = flowCounter + 83;
                flowState = n8 % 128;
                if (n8 % 2 == 0) {
                    object4[i] = (char)(cArray[n2[(object4.length >>> 0) * i] >> n] * n4);
                    i += 30;
                    continue;
                }
                object4[i] = (char)(cArray[n2[object4.length - 1 - i] - n] - n4);
                ++i;
            }
            return new String(object4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void run() {
        // With flowCounter at 0 the sum is 115, which is odd, so bl is false and the else branch
        // clears the collection.
        int n = flowCounter + 115;
        flowState = n % 128;
        n %= 2;
        boolean bl = n == 0;
        if (bl) {
            boolean bl2 = !cusdmi.getBlockedHosts().isEmpty();
            boolean bl3 = bl2;
            int n2 = 74 / 0;
            if (bl3) {
                cusdmi.getBlockedHosts().clear();
            }
        } else if (!cusdmi.getBlockedHosts().isEmpty()) {
            cusdmi.getBlockedHosts().clear();
        }
        n = 0;
        while (n < this.entries.length()) {
            try {
                cusdmi.getBlockedHosts().add(this.entries.getString(n));
                int n4 = flowState + 15;
                flowCounter = n4 % 128;
                n4 %= 2;
            }
            catch (JSONException jSONException) {
                String string2 = cusdmi.TAG;
                // A JSONException only skips this element. The index still advances, so the
                // remaining entries are still loaded.
                JsonListLoader.decode(127, null, null, "").intern();
            }
            ++n;
            int n3 = flowCounter + 111;
            flowState = n3 % 128;
            n3 %= 2;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
