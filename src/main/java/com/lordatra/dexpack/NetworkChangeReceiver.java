/*
 * Tracks the mobile network's extra info (APN name) and reports when an intent carries a different
 * one. The constructor seeds the last name from PrefsStore when consent is valid, and otherwise
 * from the active connection if that is a connected mobile network. accepts reads a new name from
 * the intent extras and, when it differs, stores it in the field and in PrefsStore.
 */
package com.lordatra.dexpack;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Intent check that reports whether the mobile network's extra info
 * (APN name) differs from the last one seen.
 */
public final class NetworkChangeReceiver implements IntentChecker {

    /**
     * This stays null until a name is seeded or accepted. While it is null, the next non-empty
     * name counts as a change.
     */
    private String lastNetworkName = null;

    public NetworkChangeReceiver() {
        decodeString(0, 11, (char)0).intern();
        decodeString(11, 11, (char)0).intern();
        decodeString(22, 9, (char)0x40e2).intern();
        try {
            if (SdkCore.hasValidConsent()) {
                lastNetworkName = PrefsStore.getString(decodeString(0, 11, (char)0).intern(), null);
            } else {
                // The service name is decoded at runtime and the result is cast directly, so a
                // wrong type throws and the catch below absorbs it.
                ConnectivityManager cm = (ConnectivityManager)
                        com.lordatra.smi.ContextProvider.getInstance().getContext()
                                .getSystemService(decodeString(115, 12, (char)0).intern());
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    // A Wi-Fi, disconnected or missing network leaves the last name null.
                    if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        lastNetworkName = info.getExtraInfo();
                    }
                } else {
                    decodeString(31, 23, (char)0).intern(); decodeString(127, 28, (char)0x797d).intern();
                }
            }
        } catch (Exception e) {
            // Any failure during seeding is swallowed, so construction still succeeds and
            // lastNetworkName stays null.
            decodeString(31, 23, (char)0).intern(); e.getMessage();
        }
    }

    @Override
    public boolean accepts(Intent intent) {
        String apnName = null;
        boolean changed = false;
        Bundle args = intent.getExtras();
        if (args != null) {
            // A parcelable network-info extra takes priority over the plain string extra. Its name
            // is used only while its state is CONNECTED.
            if (args.containsKey(decodeString(11, 11, (char)0).intern())) {
                NetworkInfo netInfo = args.getParcelable(decodeString(11, 11, (char)0).intern());
                decodeString(31, 23, (char)0).intern(); decodeString(97, 8, (char)0).intern();
                if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    apnName = netInfo.getExtraInfo();
                }
            } else if (args.containsKey(decodeString(22, 9, (char)0x40e2).intern())) {
                apnName = args.getString(decodeString(22, 9, (char)0x40e2).intern(), null);
            }
        }
        decodeString(31, 23, (char)0).intern(); decodeString(105, 10, (char)0xd41a).intern();
        if (apnName != null && !apnName.isEmpty()) {
            // The comparison ignores case, so a last name of "internet" and a new "INTERNET" is no
            // change and returns false. Null or empty names never count as a change.
            if (lastNetworkName == null || !lastNetworkName.equalsIgnoreCase(apnName)) {
                lastNetworkName = apnName;
                PrefsStore.putString(decodeString(0, 11, (char)0).intern(), apnName);
                changed = true;
            }
        }
        decodeString(31, 23, (char)0).intern(); decodeString(54, 31, (char)0xcc5e).intern(); decodeString(85, 12, (char)0).intern();
        return changed;
    }

    private static int tempIndex = 1;
    private static int tempState = 0;

    private static long xorKey = 7936214484749547353L;
    private static char[] decodeKeyTable = {};

    private static String decodeString(int offset, int length, char key) {
        char[] output = new char[length];
        tempState = (tempIndex + 55) % 128;
        for (int i = 0; i != length; ++i) {
            tempState = (tempIndex + 5) % 128;
            // Each output char is decodeKeyTable[offset + i] XOR (i * xorKey) XOR key, truncated
            // to a char.
            output[i] = (char) ((decodeKeyTable[offset + i] ^ ((long)i * xorKey)) ^ key);
        }
        return new String(output);
    }
}
