/*
 * Passes a stored SmiResult to cusdmi.handleFailure, after taking the Context from the
 * com.lordatra.smi.dmicus2 singleton and setting up HistoryRepository with it. When that context
 * is null, nothing is passed on. Exceptions from that work are caught inside run. decode derives
 * text from three strings and numeric keys, updating a mix buffer and a key buffer through
 * CharMixer.mixChars before it writes each output character.
 */
package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SmiResult;

final class ResultHandler implements Runnable {
    private SmiResult result;
    private static int flowCounter;
    private static int intKey;
    private static char charKey = '\ub874';
    private static long longKey = 0L;
    private static int flowState = 1;

    public ResultHandler(SmiResult smiResult) {
        this.result = smiResult;
    }

    @Override
    public final void run() {
        // flowCounter defaults to 0, so the first run computes 49. That makes n odd, and the
        // context path is taken.
        int n2 = flowCounter + 49;
        flowState = n2 % 128;
        int n = n2 % 2;
        handled: {
            try {
                if (n != 0) {
                    Context context = com.lordatra.smi.dmicus2.getInstance().getContext();
                    if (context == null) {
                        break handled;
                    }
                    // HistoryRepository is set up with the context before the result is handed on.
                    HistoryRepository.init(context);
                    cusdmi.handleFailure(context, this.result, null);
                    n2 = flowState + 87;
                    flowCounter = n2 % 128;
                    n2 %= 2;
                    break handled;
                }
                com.lordatra.smi.dmicus2.getInstance().getContext();
                throw null;
            }
            catch (Exception exception) {
                // Any Exception from the lookup, the setup or the handler lands here. run itself
                // therefore does not throw it, and control moves past the labeled block.
                String string2 = cusdmi.TAG;
                ResultHandler.decode("", "", -1768680317, '\ub7af', "\0\0\0\0").intern();
            }
        }
        ResultHandler.decode("", "", 0, '\0', "\0\0\0\0").intern();
        ResultHandler.decode("", "", 1230179448, '\0', "\0\0\0\0").intern();
        n2 = flowState + 53;
        flowCounter = n2 % 128;
        if (n2 % 2 == 0) {
            return;
        }
        throw null;
    }

    // Decodes an obfuscated string by mixing it with a rolling key
    private static String decode(String object, String string2, int n, char c, String string3) {
        char[] keySource = string3 != null ? string3.toCharArray() : null;
        char[] mixSource = null;
        if (string2 != null) {
            int n3 = flowCounter + 67;
            flowState = n3 % 128;
            int bl = n3 % 2;
            mixSource = string2.toCharArray();
        }
        char[] cArray = null;
        if (object != null) {
            int n3 = flowState + 55;
            flowCounter = n3 % 128;
            int bl = n3 % 2;
            cArray = object.toCharArray();
            n3 = flowState + 35;
            flowCounter = n3 % 128;
            int bl2 = n3 % 2;
        }
        // The mix buffer needs at least four chars, because it is read at (i + 3) % 4. The key
        // buffer needs at least three, because its third char is shifted by n.
        char[] cArray3 = mixSource.clone();
        char[] cArray4 = keySource.clone();
        cArray3[0] = (char)(c ^ cArray3[0]);
        cArray4[2] += (char)n;
        int n2 = cArray.length;
        char[] cArray5 = new char[n2];
        int i = 0;
        while (i < n2) {
            int bl = flowState + 123;
            flowCounter = bl % 128;
            if (bl % 2 != 0) {
                CharMixer.mixChars(cArray3, cArray4, i);
                cArray5[i] = (char)(int)((cArray[i] ^ cArray3[(i << 3) % 4]) / longKey % intKey + charKey);
                i += 91;
                continue;
            }
            CharMixer.mixChars(cArray3, cArray4, i);
            // Each output char is the input char XORed with one mix slot chosen by position: i = 0
            // uses slot 3 and i = 1 uses slot 0. This happens after mixChars has updated both
            // buffers for that index.
            cArray5[i] = (char)(int)(cArray[i] ^ cArray3[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
            ++i;
        }
        String string5 = new String(cArray5);
        int n4 = flowCounter + 111;
        flowState = n4 % 128;
        int bl4 = n4 % 2;
        return string5;
    }
}
