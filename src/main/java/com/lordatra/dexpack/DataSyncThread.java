/*
 * Posts one TlvEntry to the server on its own thread without touching the shared pending cache.
 * run converts the entry to JSON, requires a non-empty account identifier, reads the optional sync
 * flag and posts through HttpRequestHelper. A non-200 status or any exception is recorded as a
 * sync failure, and the entry is not kept for retry.
 */
package com.lordatra.dexpack;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Background thread that posts a single entry to the server and records
 * any failure.
 */
public final class DataSyncThread extends Thread {

    private TlvEntry config;

    public DataSyncThread(TlvEntry cfg) {
        this.config = cfg;
    }

    @Override
    public void run() {
        decodeString("").intern();
        try {
            JSONObject entryChunk = TlvEntry.toJson(config);
            decodeString("").intern();
            String accountId = SdkCore.getIdentifier();
            if (accountId.isEmpty()) {
                throw new Exception(decodeString("").intern());
            }
            boolean trackerToggle = false;
            decodeString("").intern();
            // With no registered sync config the flag stays false.
            SyncConfig prefs = ConfigRegistry.syncConfig;
            if (prefs != null) {
                trackerToggle = prefs.isFlagEnabled();
            }
            // The context comes from the ContextProvider singleton at send time, not from a stored
            // field.
            JSONObject serverResponse = HttpRequestHelper.sendPostRequest(
                    com.lordatra.smi.ContextProvider.getInstance().getContext(),
                    accountId, entryChunk.toString(), trackerToggle, ServerConfig.endpoint);
            decodeString("").intern();
            if (HttpRequestHelper.getLastResultCode() != HttpsURLConnection.HTTP_OK) {
                // The response text is recorded together with the status. A null response would
                // throw here, and the catch would record it as an exception instead.
                TlvEntry.recordFailure(
                        TlvEntry.describeCategory(TlvEntry.Category.SYNC),
                        TlvEntry.describeFailure(TlvEntry.FailureKind.HTTP_STATUS),
                        serverResponse.toString(),
                        HttpRequestHelper.getLastResultCode());
            } else {
                decodeString("").intern();
            }
        } catch (Exception e) {
            TlvEntry.recordFailure(
                    TlvEntry.describeCategory(TlvEntry.Category.SYNC),
                    TlvEntry.describeFailure(TlvEntry.FailureKind.EXCEPTION),
                    e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName(),
                    -1);
            decodeString("").intern();
            e.getMessage();
        }
    }

    private static char decodeKeyA = 0x3fc7;
    private static char decodeKeyB = 0x83a8;
    private static char decodeKeyC = 0xc70e;
    private static char decodeKeyD = 0x80e6;

    /**
     * Decrypts the input two chars at a time, in place in buf, passing the keys in A, D, C, B
     * order. The input length must be even, or raw[j + 1] goes out of bounds.
     */
    private static String decodeString(String encoded) {
        char[] raw = encoded.toCharArray();
        char[] dec = new char[raw.length];
        char[] buf = new char[2];
        for (int j = 0; j < raw.length; j += 2) {
            buf[0] = raw[j];
            buf[1] = raw[j + 1];
            CharBlockDecryptor.decryptBlock(buf, decodeKeyA, decodeKeyD, decodeKeyC, decodeKeyB);
            dec[j] = buf[0];
            dec[j + 1] = buf[1];
        }
        // first decoded char holds the length of the text that follows
        int len = dec[0];
        // For example, a first decoded char of 5 returns the next five chars, so len must not
        // exceed dec.length - 1.
        return new String(dec, 1, len);
    }
}
