/*
 * Receives broadcast intents and, when an intent's action matches a string built by decryptString,
 * tells the SmiManager singleton to send a flag with the value false. decryptString builds each
 * string by reading an input sequence back to front, looking each element up in cipherTable at a
 * position moved by an offset, and subtracting cipherShift.
 */
package com.lordatra.smi.banalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordatra.smi.SmiManager;

public class BABroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "";
    private static int opCounterNext = 1;
    private static int opCounter = 0;
    private static char[] cipherTable = {};
    private static int cipherShift = 281;
    private static boolean useFirstCipher = true;
    private static boolean useSecondCipher = true;

    /**
     * The static switches pick the input: with useFirstCipher the bytes of encoded, otherwise with
     * useSecondCipher the characters of text, otherwise codes. Output is reversed, so result[0]
     * comes from the last input element; for example input bytes [a, b] with offset 127 give
     * result[0] from table[b + 127].
     */
    private static String decryptString(int offset, String text, int[] codes, String encoded) {
        try {
            opCounterNext = (opCounter + 33) % 128;
            if (opCounterNext % 2 == 0) {
                throw null;
            }
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] chars = null;
            if (text != null) {
                chars = text.toCharArray();
                opCounterNext = (opCounter + 7) % 128;
            }
            char[] table = cipherTable;
            int shift = cipherShift;
            char[] result;

            if (useFirstCipher) {
                opCounter = (opCounterNext + 97) % 128;
                // Java bytes are signed, so the index here is a value from -128 to 127 plus
                // offset.
                result = new char[bytes.length];
                for (int i = 0; (i < bytes.length ? 6 : 20) != 20; i++) {
                    result[i] = (char) (table[bytes[bytes.length - 1 - i] + offset] - shift);
                }
            } else if (useSecondCipher) {
                opCounter = (opCounterNext + 123) % 128;
                result = new char[chars.length];
                for (int i = 0; (i < chars.length ? 30 : 53) == 30; i++) {
                    result[i] = (char) (table[chars[chars.length - 1 - i] - offset] - shift);
                }
            } else {
                result = new char[codes.length];
                for (int i = 0; i < codes.length; i++) {
                    result[i] = (char) (table[codes[codes.length - 1 - i] - offset] - shift);
                }
            }

            return new String(result);
        } catch (Throwable thrown) {
            // A null input for the chosen branch or an index outside the table ends up here and is
            // rethrown unchanged, so the method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final SmiManager manager = SmiManager.getInstance();
        final String action = intent.getAction();
        decryptString(127, null, null, "").intern();
        decryptString(127, null, null, "").intern();
        // Intents with no action are ignored.
        if ((action != null ? 1 : 0) == 1) {
            opCounter = (opCounterNext + 75) % 128;
            // The parity of opCounter after the update above picks the string the action is
            // compared to, case-insensitively: odd uses offset 95, even uses offset 127.
            if (opCounter % 2 != 0 ? action.equalsIgnoreCase(decryptString(95, null, null, "").intern()) : (action.equalsIgnoreCase(decryptString(127, null, null, "").intern()) ? 76 : 86) == 76) {
                manager.sendFlag(false);
                opCounterNext = (opCounter + 105) % 128;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so it cannot fail and the original throwable propagates as
        // is; the declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
