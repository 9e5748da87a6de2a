/*
 * Handler bound to the SmiWorker's HandlerThread looper, so the tasks it runs execute one at a
 * time on that background thread, in queue order. handleMessage maps message.what codes 0 to 8
 * onto the SmiWorker static task methods, passing the worker or the message's data Bundle where a
 * task needs them. It ignores unknown codes and null messages. Any Exception from a task is caught
 * here, so a failing task does not propagate into the looper and end the thread. decode rebuilds
 * strings from the static byte or short table, and counter and state hold step values shared by
 * both methods.
 */
package com.lordatra.smi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Runs the queued SDK tasks on the worker thread.
final class SmiWorker$5 extends Handler {
    /**
     * charBase is added to decode's start argument to form the first character, lengthBase is
     * added to lengthDelta, and tableOffset is added to every table index.
     */
    private static int charBase = 118401443;
    private static int state;
    private static int lengthBase = 18;
    private static int counter = 1;
    /**
     * decode reads byteTable when it is non-null and falls back to shortTable only when byteTable
     * is null.
     */
    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int tableOffset = -817598956;
    /**
     * worker is the owning SmiWorker, handed to the two tasks that take it, startSdk and setup,
     * which post follow-up messages through it.
     */
    private SmiWorker worker;

    public SmiWorker$5(SmiWorker worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    // Decodes an entry of the packed string table.
    private static String decode(int index, int lengthDelta, short delta, int start, byte mask) {
        StringBuilder stringBuilder = new StringBuilder();
        int base = lengthBase;
        // A count of -1 means the real length is stored in the table itself. The calls in
        // handleMessage pass -19, and -19 + 18 = -1, so their length is read from entry
        // tableOffset + index plus lengthBase.
        int count = lengthDelta + base;
        int adjust = 0;
        int emitted = 1;
        int fromTable;
        if ((count == -1 ? 39 : 27) != 27) {
            int step = state + 29;
            counter = step % 128;
            int parity = step % 2;
            fromTable = 1;
        } else {
            int step = state + 41;
            counter = step % 128;
            int parity = step % 2;
            fromTable = 0;
        }
        if (fromTable != 0) {
            int step = counter + 99;
            state = step % 128;
            if (step % 2 != 0) {
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            byte[] bytes = byteTable;
            if (bytes != null) {
                count = (byte) (bytes[tableOffset + index] + base);
            } else {
                count = (short) (shortTable[tableOffset + index] + base);
            }
        }
        // A count of zero or less skips the loop and yields an empty string.
        if (count > 0) {
            int current = counter;
            int fallback = 95;
            int step = current + 95;
            int next = step % 128;
            state = next;
            int parity = step % 2;
            // Later characters are read backwards, starting at cursor, which lies count - 2
            // entries past the start index. When the length came from the table, the step parity
            // can add one to that position through adjust.
            int cursor = index + count - 2 + tableOffset;
            if (fromTable != 0) {
                next += 47;
                counter = next % 128;
                if ((next % 2 == 0 ? 36 : fallback) != 36) {
                    adjust = 1;
                }
            }
            int position = cursor + adjust;
            // The first character is start + charBase on its own. Each later one adds (table entry
            // + delta) XOR mask to the previous character, so the string is built as a running
            // sum.
            char c = (char) (start + charBase);
            stringBuilder.append(c);
            while (emitted < count) {
                byte[] bytes = byteTable;
                int nextPosition;
                short value;
                if (bytes != null) {
                    int loopStep = counter + 121;
                    state = loopStep % 128;
                    int loopParity = loopStep % 2;
                    nextPosition = position - 1;
                    value = (byte) (bytes[position] + delta);
                } else {
                    short[] shorts = shortTable;
                    nextPosition = position - 1;
                    value = (short) (shorts[position] + delta);
                }
                c += value ^ mask;
                position = nextPosition;
                stringBuilder.append(c);
                emitted++;
                int tailStep = state + 19;
                counter = tailStep % 128;
                int tailParity = tailStep % 2;
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public final void handleMessage(Message message) {
        l1: {
            try {
                decode(817598956, -19, (short) -75, -118401352, (byte) 0).intern();
                decode(817598971, -19, (short) -18, -118401360, (byte) 0).intern();
                // A null message is dropped before the switch reads message.what.
                if (message == null) {
                    return;
                }
                // The codes match the senders in SmiWorker: requestStartup and startSdk post 0,
                // setup posts 1, requestBundle 2, requestStart 3, requestShutdown 4,
                // requestDispatch 5, requestSetup 6 and sendFlag 7, and postBundle can post 8.
                switch (message.what) {
                    case 0:
                        SmiWorker.startup();
                        return;
                    case 1:
                        SmiWorker.startSession();
                        return;
                    case 2:
                        SmiWorker.processBundle(message.getData());
                        return;
                    case 3:
                        SmiWorker.startSdk(this.worker);
                        return;
                    case 4:
                        SmiWorker.shutdown();
                        return;
                    case 5:
                        SmiWorker.dispatchResult();
                        // Codes 5 and 6 leave the switch instead of returning at once. They only
                        // update the step fields before the method ends.
                        break;
                    case 6:
                        SmiWorker.setup(this.worker);
                        break l1;
                    case 7:
                        SmiWorker.handleAnalyticsFlag(message);
                        return;
                    case 8:
                        SmiWorker.applyBundle(message.getData());
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                // The catch covers every task call, so the exception is swallowed after two decode
                // calls and the handler stays ready for the next message.
                decode(817598956, -19, (short) -75, -118401352, (byte) 0).intern();
                decode(817598995, -19, (short) 127, -118401360, (byte) 0).intern();
                return;
            }
            int step = counter + 43;
            state = step % 128;
            int parity = step % 2;
            return;
        }
        int step = counter + 53;
        state = step % 128;
        int parity = step % 2;
    }
}
