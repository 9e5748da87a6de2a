// Part of the stand-in for the tap-to-phone kit (not served by any registry): whether the phone's NFC is on,
// and the hidden switch that turns tap to phone on and off (off at start; it also needs NFC hardware).
package com.rentetor.rentetor.reader.tap2phone.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

public final class Tap2PhoneHelper {
    private static volatile boolean enabled;

    private Tap2PhoneHelper() {
    }

    public static boolean isNFCAntennaEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isTap2PhoneEnabled(Context context) {
        return enabled && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public static void switchTap2Phone() {
        enabled = !enabled;
    }
}
