/*
 * Process-wide singleton that runs SDK work in sequence on its own HandlerThread. The public
 * request and post methods turn a call into a message code, plus an optional Bundle, on a
 * SmiWorker$5 handler. The static task methods run later on that thread when the handler
 * dispatches the code. A code already waiting in the queue is not queued again, so repeated
 * requests collapse into one run. Tasks chain through the same queue: setup posts the session
 * start, startSdk posts startup after reporting a token change, and dispatchResult hands a
 * completed result to SmiWorker$1 on the main looper.
 */
package com.lordatra.smi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.media.e_2;

import com.lordatra.dexpack.ConfigSyncThread;
import com.lordatra.dexpack.ErrorAppender;
import com.lordatra.dexpack.RequestDispatcher;
import com.lordatra.dexpack.RequestRegistry;
import com.lordatra.dexpack.SenderInfo;
import com.lordatra.dexpack.SmiCore;
import com.lordatra.dexpack.SmiSessionInfo;
import com.lordatra.dexpack.SmiSessionStore;
import com.lordatra.dexpack.StringBuilders;
import com.lordatra.dexpack.TokenProvider;
import com.lordatra.smi.banalytics.AnalyticsClock;
import com.lordatra.smi.banalytics.AnalyticsManager;

public final class SmiWorker {
    /**
     * instance is set to null by the static initializer and afterwards assigned only by
     * getInstance, under the class lock.
     */
    private static SmiWorker instance;
    private static int counter = 1;
    /**
     * getDataMode and length are the multiplier and the packed table that decode reads. They must
     * be assigned before any decode call.
     */
    private static long getDataMode;
    private static int isStandardPlugin;
    private static char[] length;
    /**
     * handlerThread owns the looper that handler dispatches on; the constructor sets both once.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    static {
        // init runs first in class setup because the constructor and every task call decode, which
        // reads the fields init assigns.
        init();
        instance = null;
        int step = counter + 37;
        isStandardPlugin = step % 128;
        int parity = step % 2;
    }

    public static void init() {
        getDataMode = 7805325645036093144L;
        length = new char[]{};
    }

    private SmiWorker() {
        decode('\0', 0, 15).intern();
        decode('\u2905', 15, 20).intern();
        this.handlerThread = new HandlerThread(decode('\u8ecd', 35, 10).intern());
        // The thread is started before getLooper is called, because HandlerThread.getLooper waits
        // for a started thread's looper and returns null for a thread that is not alive.
        this.handlerThread.start();
        this.handler = new SmiWorker$5(this, this.handlerThread.getLooper());
    }

    /**
     * Synchronized, so concurrent first calls create only one worker and one background thread.
     */
    public static synchronized SmiWorker getInstance() {
        int step = isStandardPlugin + 77;
        counter = step % 128;
        if ((step % 2 == 0 ? 24 : 92) != 24) {
            if (instance == null) {
                instance = new SmiWorker();
                int next = counter + 77;
                isStandardPlugin = next % 128;
                if (next % 2 != 0) {}
            }
            SmiWorker current = instance;
            int next = isStandardPlugin + 27;
            counter = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 0) {
                return current;
            }
            try {
                int unused = 23 / 0;
                return current;
            } catch (Throwable th) {
                throw th;
            }
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Queues an empty message with code what unless the handler already holds one with that code,
     * in which case nothing is sent. A failure is not thrown; it is appended to a StringBuilder
     * through ErrorAppender, so callers of the request methods never see it.
     */
    private void postTask(int what) {
        int step = counter + 109;
        isStandardPlugin = step % 128;
        int parity = step % 2;
        Exception e;
        l1: {
            Message message;
            l2: {
                l3: {
                    boolean hasMessages;
                    try {
                        message = null;
                        if ((parity != 0 ? 0 : 1) != 0) {
                            if (!this.handler.hasMessages(what)) {
                                break l3;
                            }
                            break l2;
                        }
                        hasMessages = this.handler.hasMessages(what);
                    } catch (Exception ex) {
                        e = ex;
                        break l1;
                    }
                    int choice;
                    try {
                        try {
                            int unused = 20 / 0;
                            choice = !hasMessages ? 14 : 54;
                        } catch (Exception ex) {
                            e = ex;
                            break l1;
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                    if (choice != 14) {
                        break l2;
                    }
                }
                int next = counter + 67;
                isStandardPlugin = next % 128;
                int nextParity = next % 2;
                try {
                    // obtainMessage takes a Message from the shared pool with what already set;
                    // the message is sent only when it is non-null.
                    message = this.handler.obtainMessage(what);
                } catch (Exception ex) {
                    e = ex;
                    break l1;
                }
            }
            try {
                if (message != null) {
                    this.handler.sendMessage(message);
                }
                return;
            } catch (Exception ex) {
                e = ex;
            }
        }
        StringBuilder stringBuilder = StringBuilders.newStringBuilder(decode('\0', 0, 15));
        ErrorAppender.appendError(decode('\0', 45, 12), stringBuilder, e);
    }

    // Refreshes the configuration and reports whether the session token stayed the same.
    private static boolean isTokenUnchanged() {
        // The token is copied from the current session before the sync runs, because the later
        // comparison reads SmiSessionStore.session again after ConfigSyncThread has run. The
        // comparison ignores case.
        SmiSessionInfo session = SmiSessionStore.session;
        String token;
        if (session != null) {
            token = new String(session.getToken());
            int step = isStandardPlugin + 27;
            counter = step % 128;
            int parity = step % 2;
        } else {
            token = "";
        }
        // run is called directly rather than start, so the sync finishes on the calling thread
        // before the token is re-read.
        new ConfigSyncThread(SmiEnvironment.getInstance().getContext()).run();
        boolean unchanged = token.equalsIgnoreCase(SmiSessionStore.session.getToken());
        boolean result = true;
        if ((unchanged ? 1 : 11) != 1) {
            result = false;
        } else {
            int step = counter + 13;
            isStandardPlugin = step % 128;
            int parity = step % 2;
            decode('\0', 0, 15).intern();
            decode('\0', 395, 62).intern();
            int next = isStandardPlugin + 83;
            counter = next % 128;
            int nextParity = next % 2;
        }
        int step = isStandardPlugin + 119;
        counter = step % 128;
        if (step % 2 != 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Refreshes the token, then registers SmiCore's receiver with the app context. setup queues it
     * as code 1.
     */
    public static void startSession() {
        int step = counter + 99;
        isStandardPlugin = step % 128;
        int parity = step % 2;
        decode('\0', 0, 15).intern();
        decode('\uedae', 121, 29).intern();
        TokenProvider.refreshToken();
        SmiCore.registerReceiver(SmiEnvironment.getInstance().getContext());
        int next = counter + 43;
        isStandardPlugin = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Initializes SmiEnvironment only when its stored value is non-empty; otherwise it returns
     * without refreshing the token. An exception while reading or initializing calls
     * SmiCore.clearCancelled and returns instead of propagating.
     */
    public static void startup() {
        l1: {
            SmiEnvironment environment;
            Exception e;
            try {
                decode('\0', 0, 15).intern();
                decode('\0', 78, 23).intern();
                environment = SmiEnvironment.getInstance();
                // An empty stored value breaks straight to the exit, skipping refreshToken and
                // init.
                if ((!SmiEnvironment.getStoredValue().isEmpty() ? 93 : 91) != 93) {
                    break l1;
                }
            } catch (Exception ex) {
                e = ex;
                SmiCore.clearCancelled();
                decode('\0', 0, 15).intern();
                decode('\0', 101, 20).intern();
                return;
            }
            int step = counter + 119;
            isStandardPlugin = step % 128;
            int parity = step % 2;
            try {
                // The token refresh comes before init, which receives the context, the
                // environment's status code and the isSdAllowed flag.
                TokenProvider.refreshToken();
                SmiEnvironment target = SmiEnvironment.getInstance();
                Context context = SmiEnvironment.getInstance().getContext();
                SmiEnvironment.getDecryptedValue();
                target.init(context, environment.getStatusCode(), SmiEnvironment.isSdAllowed());
                break l1;
            } catch (Exception ex) {
                e = ex;
            }
            SmiCore.clearCancelled();
            decode('\0', 0, 15).intern();
            decode('\0', 101, 20).intern();
            return;
        }
        int step = isStandardPlugin + 69;
        counter = step % 128;
        if ((step % 2 == 0 ? 35 : 31) == 31) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Stops SmiCore. It runs on the worker thread for code 4, which requestShutdown posts.
     */
    public static void shutdown() throws Exception {
        int step = counter + 69;
        isStandardPlugin = step % 128;
        int parity = step % 2;
        int one = 1;
        int offset;
        int count;
        if ((parity != 0 ? 0 : 1) != 0) {
            decode('\0', 0, 15).intern();
            offset = 257;
            count = 27;
        } else {
            decode('\0', 0, 106).intern();
            offset = 16823;
            count = 21;
        }
        decode('\0', offset, count).intern();
        SmiCore.stop();
        int next = counter + 31;
        isStandardPlugin = next % 128;
        if ((next % 2 == 0 ? 0 : one) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Fetches the sender state from SmiCore and acts only when its status is COMPLETED. In that
     * case it wraps the request's SD reason in a SmiResult and posts SmiWorker$1 to the main
     * looper, so result handling and logging happen on the main thread.
     */
    public static void dispatchResult() {
        decode('\0', 0, 15).intern();
        decode('\u48b8', 321, 27).intern();
        SenderInfo sender = new SenderInfo();
        l1: {
            try {
                // If getSender throws, the default SenderInfo built above is kept, so the status
                // check still has an object to read.
                sender = SmiCore.getSender();
            } catch (Exception e) {
                break l1;
            }
            int step = counter + 97;
            isStandardPlugin = step % 128;
            int parity = step % 2;
        }
        if (sender.status == SenderInfo.Status.COMPLETED) {
            decode('\0', 0, 15).intern();
            decode('\uc1f0', 348, 21).intern();
            RequestRegistry.Request request = sender.request;
            SmiResult smiResult = new SmiResult(SmiCore.toSdReason(request));
            // A new Handler bound to the context's main looper is built on each call. post only
            // queues the Runnable, so dispatchResult returns before SmiWorker$1 runs.
            Handler mainHandler = new Handler(SmiEnvironment.getInstance().getContext().getMainLooper());
            mainHandler.post(new SmiWorker$1(smiResult, request));
            int step = isStandardPlugin + 25;
            counter = step % 128;
            int parity = step % 2;
            return;
        }
        decode('\0', 0, 15).intern();
        decode('\0', 369, 26).intern();
        int step = counter + 41;
        isStandardPlugin = step % 128;
        int parity = step % 2;
    }

    public final synchronized void requestDispatch() {
        int step = isStandardPlugin + 115;
        counter = step % 128;
        int parity = step % 2;
        // Code 5 makes the handler run dispatchResult on the worker thread.
        postTask(5);
        int next = counter + 113;
        isStandardPlugin = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            try {
                int unused = 10 / 0;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final void requestShutdown() {
        int step = isStandardPlugin + 9;
        counter = step % 128;
        int parity = step % 2;
        // Code 4 makes the handler run shutdown.
        postTask(4);
        int next = counter + 31;
        isStandardPlugin = next % 128;
        if ((next % 2 != 0 ? 37 : 87) != 37) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void requestStart() {
        int step = isStandardPlugin + 119;
        counter = step % 128;
        int parity = step % 2;
        // Code 3 makes the handler run startSdk with this worker.
        postTask(3);
        int next = isStandardPlugin + 93;
        counter = next % 128;
        int nextParity = next % 2;
    }

    public final void postBundle(Bundle bundle) {
        int step = counter + 119;
        isStandardPlugin = step % 128;
        // The step parity selects the message code; when the step is even, the code is 8, which
        // the handler routes to applyBundle.
        this.postTaskWithData((step % 2 != 0 ? 89 : 15) != 89 ? 8 : 62, bundle);
    }

    public final void requestBundle(Bundle bundle) {
        int step = isStandardPlugin + 109;
        counter = step % 128;
        int parity = step % 2;
        // Code 2 makes the handler run processBundle with this bundle.
        this.postTaskWithData(2, bundle);
        int next = isStandardPlugin + 19;
        counter = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * A null bundle is ignored. Otherwise the bundle goes to RequestDispatcher with the flag
     * false, while applyBundle passes true for the same kind of data.
     */
    public static void processBundle(Bundle bundle) {
        int step = isStandardPlugin + 11;
        counter = step % 128;
        int parity = step % 2;
        decode('\0', 0, 15).intern();
        decode('\u3bff', 150, 9).intern();
        if ((bundle != null ? 1 : 0) == 1) {
            int next = isStandardPlugin + 13;
            counter = next % 128;
            int nextParity = next % 2;
            RequestDispatcher.dispatchBundle(bundle, false);
        }
        int next = isStandardPlugin + 101;
        counter = next % 128;
        int nextParity = next % 2;
    }

    public static void applyBundle(Bundle bundle) {
        int step = isStandardPlugin + 51;
        counter = step % 128;
        int parity = step % 2;
        decode('\0', 0, 15).intern();
        decode('\uea90', 159, 15).intern();
        if ((bundle != null ? 27 : 4) != 4) {
            int next = isStandardPlugin + 25;
            counter = next % 128;
            if (next % 2 == 0) {}
            RequestDispatcher.dispatchBundle(bundle, true);
        }
    }

    /**
     * Registers the session store keys and sets its message before queuing code 1. startSession
     * therefore runs on this thread only after setup has returned and the store is prepared.
     */
    public static void setup(SmiWorker worker) {
        int step = isStandardPlugin + 113;
        counter = step % 128;
        int parity = step % 2;
        decode('\0', 0, 15).intern();
        decode('\u7b41', 284, 35).intern();
        SmiSessionStore.registerKeys();
        SmiSessionStore.setMessage(decode('\u629e', 319, 2).intern());
        worker.postTask(1);
        int next = counter + 53;
        isStandardPlugin = next % 128;
        if ((next % 2 != 0 ? 95 : 13) == 13) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Follows the same rule as postTask: if a message with this code is already queued, no new
     * message is sent, so the earlier bundle is the one delivered. A null bundle also means
     * nothing is sent, although a message was obtained.
     */
    private void postTaskWithData(int what, Bundle bundle) {
        Exception e;
        l1: {
            Message message;
            l2: {
                try {
                    if (this.handler.hasMessages(what)) {
                        message = null;
                        break l2;
                    }
                } catch (Exception ex) {
                    e = ex;
                    break l1;
                }
                int step = isStandardPlugin + 49;
                counter = step % 128;
                int parity = step % 2;
                try {
                    if ((parity == 0 ? 18 : 6) != 18) {
                        message = this.handler.obtainMessage(what);
                        break l2;
                    }
                    this.handler.obtainMessage(what);
                } catch (Exception ex) {
                    e = ex;
                    break l1;
                }
                try {
                    try {
                        throw null;
                    } catch (Exception ex) {
                        e = ex;
                        break l1;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            l3: {
                try {
                    if (message == null) {
                        break l3;
                    }
                } catch (Exception ex) {
                    e = ex;
                    break l1;
                }
                int step = counter + 1;
                isStandardPlugin = step % 128;
                int parity = step % 2;
                if ((bundle != null ? 37 : 5) != 5) {
                    try {
                        // setData must come before sendMessage, because once sent the message
                        // belongs to the queue.
                        message.setData(bundle);
                        this.handler.sendMessage(message);
                    } catch (Exception ex) {
                        e = ex;
                        break l1;
                    }
                }
            }
            int step = counter + 121;
            isStandardPlugin = step % 128;
            if (step % 2 == 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        StringBuilder stringBuilder = StringBuilders.newStringBuilder(decode('\0', 0, 15));
        ErrorAppender.appendError(decode('\0', 45, 12), stringBuilder, e);
    }

    /**
     * Runs a config sync and checks whether the session token changed; if the token is unchanged,
     * nothing else happens. On a change, it reports result code 100010 through handleFailure,
     * reinitializes the preferences, appends two decoded parts to the stored message and queues
     * code 0, so startup runs next on this thread.
     */
    public static void startSdk(SmiWorker worker) throws Exception {
        int step = counter + 75;
        isStandardPlugin = step % 128;
        int branch = step % 2 != 0 ? 12 : 93;
        int one = 1;
        l1: {
            if (branch != 12) {
                decode('\0', 0, 15).intern();
                decode('\0', 228, 26).intern();
                if (isTokenUnchanged()) {
                    break l1;
                }
            } else {
                decode('\0', 1, 83).intern();
                decode('\0', 11413, 87).intern();
                if (isTokenUnchanged()) {
                    break l1;
                }
            }
            SmiResult createResult = SmiCore.createResult(100010);
            SmiCore.handleFailure(SmiEnvironment.getInstance().getContext(), createResult, null);
            SmiSessionStore.initPreferences();
            SmiSessionStore.setMessage(e_2.a(SmiSessionStore.getMessage()).append(decode('\ud79b', 254, 1).intern())
                    .append(decode('\u206c', 255, 2).intern()).toString());
            worker.postTask(0);
        }
        int next = counter + 71;
        isStandardPlugin = next % 128;
        if ((next % 2 == 0 ? 0 : one) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void requestStartup() {
        int step = counter + 45;
        isStandardPlugin = step % 128;
        int parity = step % 2;
        // Code 0 makes the handler run startup.
        postTask(0);
        int next = counter + 43;
        isStandardPlugin = next % 128;
        int nextParity = next % 2;
    }

    public final void requestSetup() {
        int step = counter + 61;
        isStandardPlugin = step % 128;
        int parity = step % 2;
        // Code 6 makes the handler run setup with this worker.
        postTask(6);
        int next = counter + 81;
        isStandardPlugin = next % 128;
        if ((next % 2 != 0 ? 66 : 32) != 66) {
            return;
        }
        try {
            int unused = 74 / 0;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes an entry of the packed string table.
    private static String decode(char key, int offset, int count) {
        // Each output char is length[offset + i] XOR (i * getDataMode) XOR key, computed as a long
        // and cut to its low 16 bits. At i = 0 the product is zero, so the first char is the entry
        // XOR key alone. It reads count entries starting at offset.
        int step = counter + 59;
        isStandardPlugin = step % 128;
        int parity = step % 2;
        char[] cArr = new char[count];
        int index = 0;
        while (index < count) {
            cArr[index] = (char) ((int) ((((long) length[offset + index]) ^ (((long) index) * getDataMode)) ^ ((long) key)));
            index++;
            int next = isStandardPlugin + 33;
            counter = next % 128;
            int nextParity = next % 2;
        }
        return new String(cArr);
    }

    public final void sendFlag(boolean flag) {
        Bundle bundle = new Bundle();
        // The flag is stored under the same decoded key that handleAnalyticsFlag reads (same key,
        // offset 57, count 21), and sent as code 7.
        bundle.putBoolean(decode('\ude83', 57, 21).intern(), flag);
        postTaskWithData(7, bundle);
        int step = counter + 79;
        isStandardPlugin = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void handleAnalyticsFlag(Message message) throws Exception {
        int step = isStandardPlugin + 57;
        counter = step % 128;
        int parity = step % 2;
        // Reading with the default false means a message without the key is treated as false.
        boolean z = message.getData().getBoolean(decode('\ude83', 57, 21).intern(), false);
        decode('\0', 0, 15).intern();
        decode('\u0438', 174, 54).intern();
        AnalyticsClock clock = AnalyticsManager.getInstance().getClock();
        // A false flag resets the analytics clock's timer; a true flag registers the clock
        // instead.
        if ((!z ? 1 : 0) != 0) {
            clock.resetTimer();
            int next = counter + 13;
            isStandardPlugin = next % 128;
            int nextParity = next % 2;
            return;
        }
        int next = isStandardPlugin + 31;
        counter = next % 128;
        int nextParity = next % 2;
        clock.register();
    }
}
