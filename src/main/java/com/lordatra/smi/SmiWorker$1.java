/*
 * Runnable that dispatchResult posts to the main looper, carrying a result and the request it
 * answers. run first passes that result and the app context to SmiCore.handleFailure. Only when
 * that call returns true does it clear expiry timers and reset the session, then log the result,
 * the context state and a RESULT event carrying the request's feature limit. The static counter
 * and state fields are rewritten on each call to run or decode, each as the other plus a constant
 * modulo 128, and the parity of that sum picks between branches. decode builds strings from the
 * static alphabet table; callers intern its results and drop them.
 */
package com.lordatra.smi;

import com.lordatra.dexpack.EventLogger;
import com.lordatra.dexpack.RequestRegistry;
import com.lordatra.dexpack.SmiCore;

final class SmiWorker$1 implements Runnable {
    /**
     * state and counter stay in 0..127 because every write takes a sum modulo 128. They are
     * static, so every instance and both methods share and overwrite the same pair.
     */
    private static int state;
    private static int counter = 1;
    /**
     * useBytes, alphabet, charBase and useChars are private and are only read, in decode; this
     * class never assigns them after class load, so the path decode takes is fixed by their
     * initial values.
     */
    private static boolean useBytes = true;
    private static char[] alphabet = {};
    private static int charBase = 220;
    private static boolean useChars = true;
    /**
     * result and request are set once by the constructor; run reads them and never replaces them.
     */
    private SmiResult result;
    private RequestRegistry.Request request;

    public SmiWorker$1(SmiResult result, RequestRegistry.Request request) {
        this.result = result;
        this.request = request;
    }

    // Decodes an entry of the packed string table.
    private static String decode(String str, int[] codes, int offset, String bytesSource) {
        // The output is the input reversed and mapped. Output position i takes input element
        // length-1-i and looks it up in alphabet, shifted by offset (added for bytes, subtracted
        // for chars and int codes), then subtracts charBase. For example, with three input
        // elements, output 0 comes from input element 2 and output 2 from input element 0.
        try {
            Object source = str;
            int step = counter + 109;
            state = step % 128;
            int parity = step % 2;
            byte[] bytes = (byte[]) ((bytesSource != null ? 35 : 65) != 65 ? bytesSource.getBytes("") : bytesSource);
            if (str != null) {
                int next = state + 19;
                counter = next % 128;
                if (next % 2 == 0) {
                    str.toCharArray();
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                source = str.toCharArray();
            }
            // chars holds the char form of str, or null when str is null; only the char path reads
            // it.
            char[] chars = (char[]) source;
            char[] table = alphabet;
            int base = charBase;
            // mode is 98 when useBytes is set, which sends decode down the byte path; 87 falls
            // through to the char or int-code paths.
            int mode = useBytes ? 98 : 87;
            int index = 0;
            if (mode != 87) {
                int length = bytes.length;
                char[] cArr = new char[length];
                int next = state + 41;
                counter = next % 128;
                int nextParity = next % 2;
                for (; index < length; index++) {
                    cArr[index] = (char) (table[bytes[length - 1 - index] + offset] - base);
                }
                return new String(cArr);
            }
            // Of the two remaining sources, useChars selects str's characters; otherwise the int
            // array codes supplies the elements.
            if (useChars) {
                int next = counter + 121;
                state = next % 128;
                int nextParity = next % 2;
                int length = chars.length;
                char[] cArr = new char[length];
                for (; index < length; index++) {
                    int loopStep = counter + 121;
                    state = loopStep % 128;
                    int loopParity = loopStep % 2;
                    cArr[index] = (char) (table[chars[length - 1 - index] - offset] - base);
                }
                return new String(cArr);
            }
            int length = codes.length;
            char[] cArr = new char[length];
            for (; index < length; index++) {
                cArr[index] = (char) (table[codes[length - 1 - index] - offset] - base);
            }
            return new String(cArr);
        } catch (Throwable th) {
            // Any failure, checked or not, leaves through rethrow unchanged, so decode needs no
            // throws clause.
            throw rethrow(th);
        }
    }

    @Override
    public final void run() {
        l1: {
            l2: {
                Exception e;
                try {
                    // When handleFailure returns false, control breaks out of both labelled
                    // blocks. This skips the cleanup and logging, and only the two final decode
                    // calls run.
                    if ((SmiCore.handleFailure(SmiEnvironment.getInstance().getContext(), this.result, null) ? 20 : 42) == 42) {
                        break l1;
                    }
                } catch (Exception ex) {
                    e = ex;
                    // An exception from handleFailure or the later calls is not rethrown. It exits
                    // through l2, which runs two extra decode calls before the shared tail.
                    break l2;
                }
                int step = counter + 33;
                state = step % 128;
                int parity = step % 2;
                try {
                    // Both parity branches make the same five calls in the same order, clearing
                    // timers and the session before the result and state are logged.
                    if (parity == 0) {
                        SmiCore.clearExpiryTimers();
                        SmiCore.resetSession();
                        EventLogger.logResult(this.result);
                        EventLogger.logState(SmiEnvironment.getInstance().getContext());
                        EventLogger.logEvent(SmiEnvironment.getInstance().getContext(), EventLogger.EventType.RESULT,
                                SmiCore.getFeatureLimit(this.request));
                        break l1;
                    }
                    SmiCore.clearExpiryTimers();
                    SmiCore.resetSession();
                    EventLogger.logResult(this.result);
                    EventLogger.logState(SmiEnvironment.getInstance().getContext());
                    EventLogger.logEvent(SmiEnvironment.getInstance().getContext(), EventLogger.EventType.RESULT,
                            SmiCore.getFeatureLimit(this.request));
                } catch (Exception ex) {
                    e = ex;
                    break l2;
                }
                try {
                    try {
                        throw null;
                    } catch (Exception ex) {
                        e = ex;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            decode(null, null, 127, "").intern();
            decode(null, null, 127, "").intern();
        }
        decode(null, null, 127, "").intern();
        decode(null, null, 127, "").intern();
        int step = counter + 37;
        state = step % 128;
        if ((step % 2 != 0 ? 96 : 69) == 69) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Throws th as is. The cast to T is erased at run time, so a checked exception passes without
     * a throws clause. The RuntimeException return type lets callers write throw rethrow(th), so
     * the compiler treats that path as ended.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
