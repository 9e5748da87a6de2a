/*
 * Flushes the shared pending-event cache to the server on each timer run. Under the cache's lock
 * it builds one JSON payload, gets the account identifier and the optional sync flag, and posts
 * them through HttpRequestHelper using the context saved at construction. Events are cleared only
 * after HTTP 200; otherwise the failure is recorded and the events remain for the next run.
 */
package com.lordatra.dexpack;

import android.content.Context;

import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Timer task that sends cached events to the backend server
 * and clears the cache on success.
 */
public final class CacheFlushTask extends TimerTask {

    /**
     * The field is static, so each new instance replaces the context that every instance uses when
     * posting.
     */
    private static Context context;

    public CacheFlushTask(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {

        decodeString(50, 20, (char)0x5c8c).intern();
        decodeString(0, 17, (char)0).intern();
        decodeString(17, 33, 'q').intern();

        // The lock is held across the check, the send and the clear, so a thread that also locks
        // this collection cannot add an event that the clear would then drop unsent.
        synchronized (SdkCore.pendingEvents) {
            if (SdkCore.pendingEvents.isEmpty()) {
                decodeString(191, 20, (char)0).intern();
                return;
            }

            try {
                JSONObject taggedList = TlvEntry.buildPendingPayload();
                decodeString(70, 12, (char)0).intern();
                String accountId = SdkCore.getIdentifier();
                SyncConfig cfgHolder = ConfigRegistry.syncConfig;
                boolean trackerFlag = (cfgHolder != null) && cfgHolder.isFlagEnabled();
                // An empty identifier stops the run before any request is sent. The throw goes to
                // the catch below and is recorded as an exception failure with code -1.
                if (accountId.isEmpty()) {
                    throw new Exception(decodeString(82, 36, (char)0xea7a).intern());
                }
                decodeString(118, 14, (char)0x47e4).intern();
                HttpRequestHelper.sendPostRequest(context, accountId, taggedList.toString(), trackerFlag, ServerConfig.endpoint);
                decodeString(132, 19, (char)0xcc29).intern();

                // The status is read back from the helper after the call. Only exactly 200 counts
                // as success, so a 204 keeps the events and is recorded with that code.
                if (HttpRequestHelper.getLastResultCode() != HttpsURLConnection.HTTP_OK) {
                    TlvEntry.recordFailure(
                        TlvEntry.describeCategory(TlvEntry.Category.SYNC),
                        TlvEntry.describeFailure(TlvEntry.FailureKind.HTTP_STATUS),
                        decodeString(151, 7, (char)0).intern(),
                        HttpRequestHelper.getLastResultCode());
                } else {
                    SdkCore.pendingEvents.clear();
                }
            } catch (Exception e) {
                // When the exception has no message, its simple class name is recorded instead.
                TlvEntry.recordFailure(
                        TlvEntry.describeCategory(TlvEntry.Category.SYNC),
                        TlvEntry.describeFailure(TlvEntry.FailureKind.EXCEPTION),
                        e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName(),
                        -1);
                decodeString(158, 33, (char)0x8beb).intern();
                e.getMessage();
            }
        }
    }

    private static int tempIndex = 1;
    private static int tempState = 0;

    private static long xorKey = 2299709708887525754L;
    private static char[] encodedTable = {};

    private static String decodeString(int offset, int length, char key) {
        char[] output = new char[length];
        tempIndex = (tempState + 109) % 128;
        tempState = (tempIndex + 83) % 128;
        for (int i = 0; i != length; ++i) {
            tempState = (tempIndex + 99) % 128;
            // Each output char is the table entry XOR (i * xorKey) XOR key, cut to 16 bits. At i =
            // 0 the middle term is zero.
            output[i] = (char) ((encodedTable[offset + i] ^ ((long)i * xorKey)) ^ key);
        }
        return new String(output);
    }
}
