package com.lordatra.dexpack;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigSyncThread extends Thread {

    private static long expiryTime;
    private static boolean tableReady;
    private static boolean syncEnabled;
    private static boolean deviceIdHashed;
    private final Context context;
    private int lastResponseCode = -2;
    private static char[] stringTable;private static long xorKey;static{initStringTable();deviceIdHashed = false;expiryTime = -1;syncEnabled = true;tableReady = false;};

    public ConfigSyncThread(Context context) {
        this.context = context;
    }

    public static long getExpiryTime() {
        if (-1 == expiryTime) {
            expiryTime = PrefsStore.getLong(decodeString(0, 4, '\u2f0e').intern(), -1);
            if ((-1 == expiryTime) && (System.currentTimeMillis() > expiryTime)) {
                expiryTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000; // 1 day for expiry
                PrefsStore.putLong(decodeString(0, 4, '\u2f0e').intern(), expiryTime);
                decodeString(4, 20, '\u0000').intern();
                decodeString(654, 11, '\u946e').intern();
            }
            decodeString(4, 20, '\u0000').intern();
            decodeString(24, 18, '\u0000').intern();
        }
        return expiryTime;
    }

    public static boolean isReady() {
        boolean z = tableReady;
        return z;
    }

    public static void resetExpiry() {
        expiryTime = -1;
        syncEnabled = true;
        PrefsStore.remove(decodeString(0, 4, '\u2f0e').intern());
    }

    public static boolean isExpiryValid() {
        long expiry = PrefsStore.getLong(decodeString(69, 17, '\ud0b7').intern(), -1);
        boolean valid = false;
        if (expiry > 0 && System.currentTimeMillis() < expiry) {
            valid = true;
        }
        decodeString(4, 20, '\u0000').intern();
        decodeString(86, 13, '\u91a5').intern();
        return valid;
    }

    @Override
    public void run() {
        SyncFlags.enabled=false;
        decodeString(4, 20, '\u0000').intern();
        decodeString(113, 10, '\u0000').intern();

        long t1 = System.currentTimeMillis();
        long t2 = 0;
        try {
            JSONObject deviceInfo = buildDeviceInfo();
            if (deviceInfo == null) {
                decodeString(123, 26, '\u3ce0').intern();
            } else {
                String syncUrl = decodeString(149, 49, '\ue37c').intern();
                boolean tcpProxy = false;
                if (null != SdkState.syncConfig) {
                    syncUrl = SdkState.syncConfig.resolveUrl(decodeString(149, 49, '\ue37c').intern());
                    tcpProxy = SdkState.syncConfig.isProxyEnabled();
                }
                new URL(syncUrl); // rejects a malformed URL before the request
                decodeString(198, 21, '\ud1bb').intern();
                decodeString(219, 12, '\u0000').intern();
                JSONObject configmain = HttpRequestHelper.post(context, syncUrl, deviceInfo.toString(),tcpProxy, ServerConfig.requestOptions);
                t2 = System.currentTimeMillis();
                int responseCode = HttpRequestHelper.getResponseCode();
                decodeString(231, 28, '\u970d').intern();
                decodeString(259, 19, '\ue58b').intern();
                if (200 == responseCode) {
                    decodeString(278, 12, '\udcda').intern();
                    SdkState.registerKeys();
                    JSONObject regionJson = null;
                    String token = null;
                    JSONObject configDetails = null;
                    String encKey = null;
                    int duration = -1;
                    String statusMessage = null;
                    String status = null;
                    String expiry = null;
                    String schema = null;
                    int validity = -1;
                    try {
                        if (configmain.has(decodeString(0, 4, '\u2f0e').intern())) {
                            validity = configmain.getInt(decodeString(0, 4, '\u2f0e').intern());
                        }
                        if (configmain.has(decodeString(542, 9, '\u0cff').intern())) {
                            statusMessage = configmain.getString(decodeString(542, 9, '\u0cff').intern());
                        }
                        if (configmain.has(decodeString(551, 7, '\ue53c').intern())) {
                            duration = configmain.getInt(decodeString(551, 7, '\ue53c').intern());
                            if (-1 == duration || duration == 0) {
                                duration = validity * 3;
                            }
                        } else {
                            duration = validity * 3;
                        }
                        int duration1;
                        if (!configmain.has(decodeString(558, 2, '\udec7').intern())) {
                            duration1 = 5;
                        } else {
                            duration1 = configmain.getInt(decodeString(558, 2, '\udec7').intern());
                        }
                        long validityExpiry = System.currentTimeMillis() + (duration1 * 60 * 1000);
                        PrefsStore.putLong(decodeString(69, 17, '\ud0b7').intern(), validityExpiry);
                        decodeString(4, 20, '\u0000').intern();
                        decodeString(99, 14, '\u0000').intern();
                        if (!configmain.has(decodeString(560, 2, '\u5dd8').intern())) {
                            tableReady = false;
                        } else {
                            JSONObject objBuf = configmain.getJSONObject(decodeString(560, 2, '\u5dd8').intern());
                            tableReady = objBuf.getBoolean(decodeString(562, 4, '\ua7ea').intern());
                        }
                        if (!configmain.has(decodeString(566, 8, '\u0000').intern())) {
                            decodeString(4, 20, '\u0000').intern();
                            decodeString(615, 13, '\u0000').intern();
                        } else {
                            JSONObject schema1 = configmain.getJSONObject(decodeString(566, 8, '\u0000').intern());
                            status = schema1.has(decodeString(574, 3, '\u46a6').intern()) ? schema1.getString(decodeString(574, 3, '\u46a6').intern()) : null;
                            encKey = schema1.has(decodeString(562, 4, '\ua7ea').intern()) ? schema1.getString(decodeString(562, 4, '\ua7ea').intern()) : null;
                            if (!schema1.has(decodeString(577, 5, '\u0000').intern())) {
                                decodeString(4, 20, '\u0000').intern();
                                decodeString(582, 20, '\u9299').intern();
                            } else {
                                expiry = schema1.getString(decodeString(577, 5, '\u0000').intern());
                            }
                            if (schema1.has(decodeString(602, 4, '\u0000').intern())) {
                                schema = schema1.getString(decodeString(602, 4, '\u0000').intern());
                            }
                            token = schema1.has(decodeString(606, 9, '\u982d').intern()) ? schema1.getString(decodeString(606, 9, '\u982d').intern()) : null;
                        }
                        if (!configmain.has(decodeString(628, 4, '\u713c').intern())) {
                            SdkState.syncConfig = new SyncConfig();
                        } else {
                            configDetails = configmain.getJSONObject(decodeString(628, 4, '\u713c').intern());
                            SdkState.syncConfig = new SyncConfig(configDetails);
                        }
                        if (!configmain.has(decodeString(632, 3, '\u7c69').intern())
                                || configmain.isNull(decodeString(632, 3, '\u7c69').intern())) {
                            SdkState.regionConfig = new RegionConfig();
                        } else {
                            regionJson = configmain.getJSONObject(decodeString(632, 3, '\u7c69').intern());
                            loadDeviceId(Integer.parseInt((SdkState.regionConfig = new RegionConfig(regionJson)).getCountryCode()));
                        }
                        decodeString(4, 20, '\u0000').intern();
                        decodeString(635, 19, '\u3f3c').intern();
                    } catch (Exception e) {
                        // keep usable defaults when the response could not be parsed completely
                        if (SdkState.syncConfig == null) {
                            SdkState.syncConfig = new SyncConfig();
                        }
                        if (SdkState.regionConfig == null) {
                            SdkState.regionConfig = new RegionConfig();
                        }
                        decodeString(4, 20, '\u0000').intern();
                        decodeString(379, 43, '\u0000').intern();
                    } finally {
                        syncEnabled = false;
                    }
                    long validityMinutes = validity;
                    long durationMinutes = duration;
                    SdkState.keyBundle = null;
                    SdkState.keyBundle = new KeyBundle(status, encKey, expiry, token, statusMessage);
                    HashMap<String, Long> longs = new HashMap<>();
                    if (validityMinutes != -1L) {
                        expiryTime = validityMinutes;
                        if (0L == validityMinutes) {
                            longs.put(decodeString(0, 4, '\u2f0e').intern(), validityMinutes);
                        } else {
                            expiryTime = validityMinutes * 60L * 1000L + System.currentTimeMillis();
                            longs.put(decodeString(0, 4, '\u2f0e').intern(), expiryTime);
                        }
                    }
                    if (durationMinutes > 0L) {
                        longs.put(decodeString(665, 10, '\u3faa').intern(), durationMinutes * 60L * 1000L + System.currentTimeMillis());
                    }
                    PrefsStore.putLongs(longs);
                    HashMap<String, String> strings = new HashMap<>();
                    try {
                        // values longer than 8 characters are stored encrypted
                        KeyCipher cipher = KeyCipher.getInstance();
                        if (status != null && status.length() > 8) {
                            strings.put(decodeString(574, 3, '\u46a6').intern(), cipher.encrypt(status.trim()));
                        }
                        if (encKey != null && encKey.length() > 8) {
                            strings.put(decodeString(562, 4, '\ua7ea').intern(), cipher.encrypt(encKey.trim()));
                        }
                        if (expiry != null && expiry.length() > 8) {
                            strings.put(decodeString(577, 5, '\u0000').intern(), cipher.encrypt(expiry.trim()));
                        }
                        if (schema != null && schema.length() > 8) {
                            strings.put(decodeString(602, 4, '\u0000').intern(), cipher.encrypt(schema.trim()));
                        }
                        if (token == null || token.length() <= 8) {
                            TokenSettings.getInstance().setTokenPresent(false);
                        } else {
                            TokenSettings.getInstance().setTokenPresent(true);
                            strings.put(decodeString(606, 9, '\u982d').intern(), cipher.encrypt(token.trim()));
                        }
                    } catch (Exception e) {
                        decodeString(4, 20, '\u0000').intern();
                        e.getMessage();
                        EventReporter.report(EventReporter.toCode(EventReporter.Category.SYNC), EventReporter.toCode(EventReporter.Outcome.FAILURE),
                                decodeString(675, 16, '\ubab2').intern() + e, -1);
                    }
                    if (statusMessage != null && !statusMessage.isEmpty()) {
                        strings.put(decodeString(542, 9, '\u0cff').intern(), statusMessage);
                    }
                    if (configDetails != null) {
                        strings.put(decodeString(628, 4, '\u713c').intern(), configDetails.toString());
                    }
                    if (regionJson != null) {
                        strings.put(decodeString(632, 3, '\u7c69').intern(), regionJson.toString());
                    }
                    PrefsStore.putStrings(strings);
                    if (PrefsStore.contains(decodeString(456, 9, '\u7546').intern())) {
                        PrefsStore.remove(decodeString(456, 9, '\u7546').intern());
                    }
                    if (PrefsStore.contains(decodeString(465, 15, '\u5e6b').intern())) {
                        PrefsStore.remove(decodeString(465, 15, '\u5e6b').intern());
                    }
                    decodeString(4, 20, '\u0000').intern();
                    decodeString(691, 10, '\u0000').intern();
                    SdkState.status = 1;
                    EventReporter.report(EventReporter.toCode(EventReporter.Category.SYNC), EventReporter.toCode(EventReporter.Outcome.SUCCESS),
                            decodeString(290, 7, '\u5b94').intern(), -1);
                    decodeString(297, 13, '\u0000').intern();
                } else {
                    SdkState.status = 0;
                    decodeString(310, 22, '\u3cad').intern();
                    int responseCode1 = HttpRequestHelper.getResponseCode();
                    if (!(200 == responseCode1)) {
                        lastResponseCode = responseCode1;
                        reportResponse("");
                        String token = null;
                        try {
                            if (configmain.has(decodeString(360, 4, '\u0000').intern())) {
                                lastResponseCode = configmain.getInt(decodeString(360, 4, '\u0000').intern());
                                decodeString(4, 20, '\u0000').intern();
                                decodeString(364, 10, '\u4436').intern();
                            }
                            if (configmain.has(decodeString(374, 5, '\u0000').intern())) {
                                token = configmain.getString(decodeString(374, 5, '\u0000').intern());
                            }
                        } catch (JSONException e) {
                            decodeString(4, 20, '\u0000').intern();
                            decodeString(379, 43, '\u0000').intern();
                            token = null;
                        } finally {
                            syncEnabled = false;
                        }
                        reportResponse(token);
                        EventReporter.report(EventReporter.toCode(EventReporter.Category.SYNC), EventReporter.toCode(EventReporter.Outcome.FAILURE),
                                configmain.toString(), responseCode1);
                    }
                }
            }
        } catch (Exception x) {
            decodeString(332, 28, '\u7eb8').intern();
        } finally {
            syncEnabled = false;
        }
        long dnt = t2 - t1;
        if (dnt > 0) {
            com.lordatra.smi.banalytics.LatencyTracker.getInstance().record(dnt);
        }
    }

    public JSONObject buildDeviceInfo() throws JSONException {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(decodeString(701, 5, '\u1ecf').intern());
        String operatorName = null;
        String operator = null;
        if (10 == (null != manager ? 10 : 35)) {
            operatorName = manager.getSimOperatorName();
            operator = manager.getSimOperator();
        }
        if (!isValidOperator(operator)) {
            decodeString(4, 20, '\u0000').intern();
            decodeString(706, 24, '\udc7f').intern();
            return null;
        }
        try {
            int mnc = Integer.parseInt(operator.substring(3));
            int mcc = Integer.parseInt(operator.substring(0, 3));
            operator = mcc + (decodeString(730, 1, '\u0000').intern()) + mnc;
            loadDeviceId(mcc);
        } catch (NumberFormatException x) {
            decodeString(4, 20, '\u0000').intern();
            decodeString(731, 23, '\u6402').intern();
        }
        String schema = "";
        String opNameLc = operatorName.toLowerCase();
        if (null != opNameLc) {
            // map known operator names onto their canonical form
            if (opNameLc.contains(decodeString(783, 6, '\u0000').intern())) {
                opNameLc = decodeString(783, 6, '\u0000').intern();
            } else if (opNameLc.contains(decodeString(789, 8, '\u5c78').intern())) {
                opNameLc = decodeString(789, 8, '\u5c78').intern();
            } else if (opNameLc.contains(decodeString(797, 4, '\ub8a6').intern())) {
                opNameLc = decodeString(797, 4, '\ub8a6').intern();
            } else if (opNameLc.contains(decodeString(801, 8, '\ua4f2').intern())) {
                opNameLc = decodeString(801, 8, '\ua4f2').intern();
            } else if (opNameLc.contains(decodeString(809, 6, '\u8d89').intern())) {
                opNameLc = decodeString(809, 6, '\u8d89').intern();
            } else if (opNameLc.contains(decodeString(815, 6, '\u0000').intern())) {
                opNameLc = decodeString(821, 10, '\u3dbb').intern();
            } else if (opNameLc.contains(decodeString(831, 3, '\uf573').intern())
                    || opNameLc.contains(decodeString(834, 4, '\ue74a').intern())
                    || opNameLc.contains(decodeString(838, 4, '\u284b').intern())) {
                opNameLc = decodeString(831, 3, '\uf573').intern();
            }
            schema = opNameLc;
        }
        JSONObject configObj = new JSONObject();
        configObj.put(decodeString(754, 2, '\u241c').intern(), schema);
        configObj.put(decodeString(756, 7, '\u0000').intern(), operator);
        configObj.put(decodeString(763, 6, '\u0000').intern(), context.getPackageName());
        configObj.put(decodeString(769, 3, '\u0000').intern(), SdkState.androidId);
        configObj.put(decodeString(772, 2, '\u0000').intern(), System.currentTimeMillis());
        String key = SdkState.getMessage();
        if (isSyncEnabled())
            configObj.put(decodeString(774, 6, '\u468c').intern(), key);
        else
            configObj.put(decodeString(774, 6, '\u468c').intern(), key + decodeString(780, 1, '\u0000').intern() + decodeString(781, 2, '\u25bc').intern());
        return configObj;
    }

    private static void loadDeviceId(final int x) {
        if ((262 == x)) {
            try {
                if (!deviceIdHashed) {
                    // swap each pair of adjacent characters before hashing the id
                    String message = SdkState.androidId;
                    char[] messageChars = message.toCharArray();
                    int messageLength = message.length();
                    int i = 0;
                    while ((i < messageLength)) {
                        if (i < messageLength - 1) {
                            char temp = messageChars[i];
                            messageChars[i] = messageChars[i + 1];
                            messageChars[i + 1] = temp;
                        }
                        i += 2;
                    }
                    SdkState.androidId = TokenUtil.digestHex(new String(messageChars));
                    deviceIdHashed = true;
                }
            } catch (Exception e){
                decodeString(4, 20, '\u0000').intern();
                decodeString(42, 17, '\u2211').intern();
                e.getMessage();
            }
        } else {
            SdkState.androidId = Settings.Secure.getString(com.lordatra.smi.ContextProvider.getInstance().getContext().getContentResolver(), decodeString(59, 10, '\u0000').intern());
            deviceIdHashed = false;
        }
    }


    private void reportResponse(String token) {
        int responseCode = HttpRequestHelper.getResponseCode();
        decodeString(4, 20, '\u0000').intern();
        decodeString(422, 34, '\u0000').intern();
        if (!(200 == responseCode)) {
            HashMap<String, Integer> ints = new HashMap<String, Integer>();
            ints.put(decodeString(456, 9, '\u7546').intern(), responseCode);
            if (!(-2 == lastResponseCode)) {
                ints.put(decodeString(465, 15, '\u5e6b').intern(), lastResponseCode);
            }
            PrefsStore.putInts(ints);
            if (null != token) {
                PrefsStore.putString(decodeString(480, 13, '\u0000').intern(), token);
            }
            SdkState.registerKeys();
            decodeString(4, 20, '\u0000').intern();
            decodeString(493, 49, '\u0560').intern();
        }
    }

    private static boolean isValidOperator(String operator) {
        if (null != operator) {
            if (!(operator.length() <= 4)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSyncEnabled() {
        if (syncEnabled) {
            return syncEnabled;
        }
        return syncEnabled;
    }

    // XOR-decodes a slice of the string table
    private static String decodeString(final int offset, final int length, final char multiplier) {
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i]=(char)(stringTable[offset + i] ^ i * xorKey ^ multiplier);
        }
        return new String(chars);
    }

    public static void initStringTable(){try{xorKey=-7541335960945107307L;char[] chars=new char[842];ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars,0,842);stringTable=chars;}catch(Throwable x){throw sneakyThrow(x);}}

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
