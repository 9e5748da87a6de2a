/*
 * Registers the device with a server on a background thread. The constructor fixes the endpoint
 * from SdkState.session. run() builds a JSON body with manufacturer, model, current time, an SDK
 * message, client info and package name, then either sends a GET to an override URL or POSTs the
 * body. On HTTP 200 it takes a token from the response, keeps it in the static token field, stores
 * it encrypted in PrefsStore and removes entries the failure path writes. Otherwise it saves the
 * status, result code and error detail to PrefsStore, and in both cases reports an analytics event
 * and passes the elapsed time to TimingTracker.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;

import com.lordatra.smi.banalytics.TimingTracker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoUploader extends Thread {
    /**
     * Source characters read by decodeString; initStatics sets this to an empty array, and it must
     * be set before any decodeString call.
     */
    private static char[] cipherChars;
    private static int seedCounter;
    /**
     * Per-position mask for decodeString: character k is XORed with the low 16 bits of k times
     * this value.
     */
    private static long xorKey;
    /**
     * Shared by every instance; written by run() on success and by setToken, read through
     * getToken, and starts out empty.
     */
    private static String token = "";
    private static int rotationIndex = 1;
    /**
     * -2 marks that no result code has been read yet; the failure path only saves a result code
     * when this value has changed.
     */
    private int resultCode = -2;
    private final Context context;
    private String endpoint;

    static {
        // Runs before any static method, so cipherChars and xorKey are set before decodeString can
        // use them.
        initStatics();
        int i = seedCounter + 5;
        rotationIndex = i % 128;
        if (i % 2 == 0) {
            int trap = 14 / 0;
        }
    }

    public DeviceInfoUploader(String str, Context context) {
        // Used as is when there is no session; with a session, an enabled override URL wins,
        // otherwise resolveEndpoint maps the given string.
        this.endpoint = new String(str);
        SessionConfig session = SdkState.session;
        if (session != null) {
            if (session.getEndpointOverride().isEnabled()) {
                this.endpoint = SdkState.session.getEndpointOverride().getUrl();
            } else {
                this.endpoint = SessionConfig.resolveEndpoint(str);
            }
        }
        this.context = context;
    }

    /**
     * Synchronized on the class, like setToken, so a read sees the most recent completed write.
     */
    public static synchronized String getToken() {
        String str;
        synchronized (DeviceInfoUploader.class) {
            int counter = seedCounter;
            rotationIndex = (counter + 29) % 128;
            str = token;
            int i = counter + 105;
            rotationIndex = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
        }
        return str;
    }

    public static synchronized void setToken(String str) {
        synchronized (DeviceInfoUploader.class) {
            int counter = seedCounter;
            int i = counter + 115;
            rotationIndex = i % 128;
            token = str;
            if (i % 2 == 0) {
                int trap = 86 / 0;
            }
            counter += 105;
            rotationIndex = counter % 128;
        }
    }

    /**
     * Builds a string of length i2 from cipherChars starting at offset i; each output character is
     * a source character XORed with a position mask and then with c, so i2 of zero gives an empty
     * string.
     */
    private static String decodeString(int i, int i2, char c) {
        char[] cArr = new char[i2];
        int i3 = 0;
        while (true) {
            if (!(i3 < i2)) {
                return new String(cArr);
            }
            int counter = seedCounter;
            rotationIndex = (counter + 85) % 128;
            // The long product is narrowed to char, keeping 16 bits; at position 0 the product is
            // 0, so the first output character is cipherChars[i] XOR c.
            char c2 = (char) ((int) (cipherChars[i + i3] ^ (i3 * xorKey)));
            rotationIndex = (counter + 83) % 128;
            cArr[i3] = (char) (c2 ^ c);
            i3++;
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        seedCounter = (rotationIndex + 47) % 128;
        decodeString(0, 17, (char) 17446).intern();
        // Taken before the body is built, so the recorded duration covers building the body as
        // well as the network call.
        long startTime = System.currentTimeMillis();
        decodeString(17, 12, (char) 16538).intern();
        // Stays 0 if the request throws; the duration is then negative and is not recorded.
        long requestEnd = 0L;
        try {
            SessionConfig.Mode mode = SessionConfig.Mode.DEFAULT;
            SessionConfig session = SdkState.session;
            boolean secure = false;
            // Ends up true only when a session exists, its override is enabled and the override
            // URL is non-null and non-empty.
            boolean useOverride = session != null;
            if (useOverride) {
                secure = session.isSecure();
                // Refreshed before the override is read, so the check below uses current session
                // values.
                SdkState.session.refresh();
                String overrideUrl = SdkState.session.getEndpointOverride().getUrl();
                useOverride = SdkState.session.getEndpointOverride().isEnabled() && overrideUrl != null && !overrideUrl.isEmpty();
            }
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(decodeString(29, 4, (char) 0).intern(), Build.MANUFACTURER);
            deviceInfo.put(decodeString(33, 5, (char) 0).intern(), Build.MODEL);
            deviceInfo.put(decodeString(38, 2, (char) 14939).intern(), System.currentTimeMillis());
            deviceInfo.put(decodeString(40, 6, (char) 46139).intern(), SdkState.getMessage());
            deviceInfo.put(decodeString(46, 3, (char) 13822).intern(), SdkState.clientInfo);
            deviceInfo.put(decodeString(49, 5, (char) 0).intern(), this.context.getPackageName());
            decodeString(54, 9, (char) 50673).intern();
            decodeString(63, 14, (char) 49423).intern();
            // The override path sends a GET with no body, so the device JSON is only sent on the
            // POST path.
            JSONObject response = useOverride ? ApiClient.sendGetRequest(this.context, this.endpoint, secure) : ApiClient.sendPostRequest(this.context, this.endpoint, deviceInfo.toString(), secure, RequestFormat.DEFAULT);
            requestEnd = System.currentTimeMillis();
            decodeString(77, 14, (char) 0).intern();
            // Success depends on ApiClient's last result code, not on the content of the response.
            if (200 == ApiClient.getLastResultCode()) {
                decodeString(91, 14, (char) 28209).intern();
                // Set to 1 here and to 0 on the failure path.
                SdkState.lastRequestStatus = 1;
                try {
                    if (response.has(decodeString(156, 4, (char) 0).intern())) {
                        int i = seedCounter + 25;
                        rotationIndex = i % 128;
                        if (i % 2 == 0) {
                            token = response.getString(decodeString(18881, 2, (char) 0).intern());
                            decodeString(0, 87, (char) 17446).intern();
                            decodeString(20292, 110, (char) 39534).intern();
                        } else {
                            token = response.getString(decodeString(156, 4, (char) 0).intern());
                            decodeString(0, 17, (char) 17446).intern();
                            decodeString(160, 20, (char) 39534).intern();
                        }
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        decodeString(0, 17, (char) 17446).intern();
                    }
                    // A failure while reading the token is reported as an error event but does not
                    // stop the rest of the success handling.
                    AnalyticsEvent.report(AnalyticsEvent.nameOf(AnalyticsEvent.Source.REGISTRATION), AnalyticsEvent.nameOf(AnalyticsEvent.Type.ERROR), e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName(), -1);
                }
                try {
                    TokenCipher cipher = TokenCipher.getInstance();
                    // Only a non-null, non-empty token is encrypted and saved; an encryption or
                    // storage failure is caught and the request still counts as successful.
                    if (token != null) {
                        rotationIndex = (seedCounter + 31) % 128;
                        if (!token.isEmpty()) {
                            PrefsStore.putString(decodeString(156, 4, (char) 0).intern(), cipher.encrypt(token));
                        }
                    }
                } catch (Exception e2) {
                    decodeString(0, 17, (char) 17446).intern();
                    e2.getMessage();
                }
                // Removes the entries the failure path saves, so failure details from an earlier
                // attempt do not outlast a successful one.
                if (PrefsStore.contains(decodeString(180, 9, (char) 0).intern())) {
                    int i = seedCounter + 55;
                    rotationIndex = i % 128;
                    PrefsStore.remove(i % 2 == 0 ? decodeString(22206, 40, (char) 0).intern() : decodeString(180, 9, (char) 0).intern());
                }
                if (PrefsStore.contains(decodeString(189, 15, (char) 53834).intern())) {
                    PrefsStore.remove(decodeString(189, 15, (char) 53834).intern());
                }
                decodeString(0, 17, (char) 17446).intern();
                decodeString(204, 12, (char) 0).intern();
                AnalyticsEvent.report(AnalyticsEvent.nameOf(AnalyticsEvent.Source.REGISTRATION), AnalyticsEvent.nameOf(AnalyticsEvent.Type.INFO), decodeString(105, 7, (char) 0).intern(), -1);
                decodeString(112, 15, (char) 62723).intern();
            } else {
                decodeString(127, 11, (char) 0).intern();
                SdkState.lastRequestStatus = 0;
                // Remains null unless the response carries a detail field; a null value keeps the
                // detail out of the saved map.
                String errorDetail = null;
                try {
                    if (response.has(decodeString(216, 4, (char) 0).intern())) {
                        // A result code in the response body is preferred; if there is none, the
                        // HTTP status code is used.
                        this.resultCode = response.getInt(decodeString(216, 4, (char) 0).intern());
                        decodeString(0, 17, (char) 17446).intern();
                        decodeString(220, 12, (char) 0).intern();
                    } else if (200 != ApiClient.getLastResultCode()) {
                        int i = seedCounter + 35;
                        rotationIndex = i % 128;
                        this.resultCode = ApiClient.getLastResultCode();
                        if (i % 2 == 0) {
                            throw null;
                        }
                    }
                    if (response.has(decodeString(232, 13, (char) 0).intern())) {
                        int i = rotationIndex + 73;
                        seedCounter = i % 128;
                        errorDetail = response.getString(i % 2 != 0 ? decodeString(333, 61, (char) 0).intern() : decodeString(232, 13, (char) 0).intern());
                    }
                } catch (JSONException e3) {
                    // Only JSON errors are caught here; any other exception goes to the outer
                    // handler and skips saving the failure map.
                    if (e3.getMessage() != null) {
                        decodeString(0, 17, (char) 17446).intern();
                    }
                }
                int lastResultCode = ApiClient.getLastResultCode();
                if (lastResultCode != 200) {
                    // Saves the HTTP status, plus the result code when one was found and the
                    // detail when present, then removes the stored token.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(decodeString(180, 9, (char) 0).intern(), Integer.valueOf(lastResultCode));
                    // The -2 value means neither the body nor the status supplied a result code.
                    if (-2 != this.resultCode) {
                        int i = rotationIndex + 51;
                        seedCounter = i % 128;
                        if (i % 2 != 0) {
                            map.put(decodeString(14303, 2, (char) 53834).intern(), Integer.valueOf(this.resultCode));
                        } else {
                            map.put(decodeString(189, 15, (char) 53834).intern(), Integer.valueOf(this.resultCode));
                        }
                        seedCounter = (rotationIndex + 99) % 128;
                    }
                    if (errorDetail != null) {
                        map.put(decodeString(232, 13, (char) 0).intern(), errorDetail);
                        rotationIndex = (seedCounter + 39) % 128;
                    }
                    PrefsStore.putInts(map);
                    PrefsStore.remove(decodeString(156, 4, (char) 0).intern());
                }
                // The full response text and status code are reported whether or not the failure
                // map was saved.
                AnalyticsEvent.report(AnalyticsEvent.nameOf(AnalyticsEvent.Source.REGISTRATION), AnalyticsEvent.nameOf(AnalyticsEvent.Type.RESPONSE), response.toString(), ApiClient.getLastResultCode());
            }
        } catch (Exception e4) {
            // Any exception from building the body, sending the request or handling the response
            // ends up here and is reported with its message, or with the class name when there is
            // no message; the thread then finishes normally.
            AnalyticsEvent.report(AnalyticsEvent.nameOf(AnalyticsEvent.Source.REGISTRATION), AnalyticsEvent.nameOf(AnalyticsEvent.Type.ERROR), e4.getMessage() != null ? e4.getMessage() : e4.getClass().getSimpleName(), -1);
            decodeString(138, 18, (char) 22454).intern();
        }
        // For example, a start of 1000 ms and an end of 1350 ms gives 350 ms; if requestEnd stayed
        // 0, the result is negative and nothing is recorded.
        long duration = requestEnd - startTime;
        if (duration > 0) {
            int i = rotationIndex + 97;
            seedCounter = i % 128;
            TimingTracker tracker = TimingTracker.getInstance();
            if (i % 2 == 0) {
                tracker.recordDuration(duration);
            } else {
                tracker.recordDuration(requestEnd ^ startTime);
            }
        }
    }

    public static void initStatics() {
        // Called once from the static initializer before any string is decoded.
        xorKey = 1695320804861159528L;
        cipherChars = new char[0];
    }
}
