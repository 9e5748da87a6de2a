package com.lordatra.dexpack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Queue;
import java.util.Set;

/**
 * Runs a selector loop: registers queued tasks with the selector and dispatches selected keys
 * to the task attached to each key.
 */
class SelectorThread extends Thread {
    private static final String threadName;

    static {
        initTable();
        String string = decode(new int[]{}, true, "");
        StringBuilder grader = new StringBuilder();
        threadName = InternedStrings.concatInterned(string, grader, "");
    }

    private final Queue<PendingTask> pending;

    public SelectorThread(Queue<PendingTask> pending) {
        super( decode(new int[]{}, true, "").intern());
        this.pending = pending;
    }

    @Override
    public void run() {
        Selector selector = null;
        try {
            selector = Selector.open();
            while (true) {
                boolean interrupted = Thread.interrupted();
                if (interrupted) {
                    break;
                }
                PendingTask task = pending.poll();
                if (task != null) {
                    task.register(selector);
                }
                selector.select(100L);
                Set<SelectionKey> keys = selector.selectedKeys();
                for (SelectionKey key : keys) {
                    PendingTask pendingTask = (PendingTask)key.attachment();
                    pendingTask.handle(key);
                }
                keys.clear();
            }
        } catch (IOException e) {
            decode(new int[]{}, true, "").intern();
        } finally {
            if (selector != null) {
                try {
                    selector.close();
                }
                catch (IOException closeError) {
                    String message;
                    message = decode(new int[]{}, false, "");
                    message.intern();
                }
            }
        }
    }

    /**
     * Decodes a string from a slice of the character table.
     *
     * @param params  start offset in the table, length, value subtracted from each char and rotation
     * @param reverse whether the characters are reversed
     * @param source  per-character flags for the first pass, or null to skip that pass
     * @return the decoded string
     */

    private static String decode(int[] params, boolean reverse, String source) {
        byte[] flags;
        try {
            flags = source != null ? source.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw SelectorThread.<RuntimeException>sneakyThrow(e);
        }

        int start = params[0];
        int length = params[1];
        int sub = params[2];
        int count = params[3];

        char[] unique = new char[length];
        System.arraycopy(table, start, unique, 0, length);

        /*
         * Each char is doubled, plus one where its flag is 1, minus the previous result.
         */

        if (flags != null) {
            char last = 0;
            char[] swapped = new char[length];
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    swapped[i] = (char) ((unique[i] << 1) + 1 - last);
                } else {
                    swapped[i] = (char) ((unique[i] << 1) - last);
                }
                last = swapped[i];
            }
            unique = swapped;
        }

        /*
         * Rotate the characters by count positions.
         */

        if (count > 0) {
            char[] backup = new char[length];
            System.arraycopy(unique, 0, backup, 0, length);
            System.arraycopy(backup, 0, unique, length - count, count);
            System.arraycopy(backup, count, unique, 0, length - count);
        }

        /*
         *  Switch to reverse if necessary
         */

        if (reverse) {
            char[] temp = new char[length];
            for (int i = 0; i < length; i++) {
                temp[i] = unique[(length - i - 1)];
            }
            unique = temp;
        }

        if (sub > 0) {
            for (int i = 0; i < length; i++) {
                unique[i] -= sub;
            }
        }

        return new String(unique);
    }

    private static char[] table;

    public static void initTable() {
        table = new char[] {};
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
