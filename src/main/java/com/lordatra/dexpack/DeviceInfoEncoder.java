/*
 * Builds, once at construction, a parameter string from an SDK value, the OS release, the app's
 * version name, the Android ID and the package name, then URL-encodes it and appends it to the
 * platform name. Callers read the result and the enabled flag through getters. Every text piece
 * comes from decode, which XORs slices of the shared static table, and the mode picks how the
 * Android ID part is written.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lordatra.smi.SdkContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a URL-encoded parameter string from SDK, OS and app details and
 * appends it to the given prefix.
 */
public final class DeviceInfoEncoder {

    private static long decodeKey = -4961529907453954938L;
    private static char[] encodedChars = {};

    private final boolean enabled;
    private final String encodedInfo;
    private final SyncMode.Mode mode;

    public DeviceInfoEncoder(boolean enabled, String platformName, SyncMode.Mode mode) {
        this.enabled = enabled;
        this.mode = mode;
        // buildInfo reads the mode field, so mode must be assigned before this call.
        this.encodedInfo = buildInfo(platformName);
    }

    private String buildInfo(String platformName) {
        String delimiter = decode(34, 1, '\0').intern();
        String encodedParams = "";

        // A null or empty platform name gives an empty result without touching the package
        // manager.
        if (platformName != null && !platformName.isEmpty()) {
            String appVersion = "";
            try {
                Context context = SdkContext.getInstance().getContext();
                // Throws NameNotFoundException if the package lookup fails, which skips the rest
                // of the assembly.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (pInfo != null) {
                    appVersion = pInfo.versionName;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(decode(21, 13, '\0').intern()).append(delimiter);
                SdkContext.getInstance();
                sb.append(SdkContext.getDecryptedValue()).append(decode(11, 1, '\u94d3').intern());
                sb.append(decode(35, 9, '\0').intern()).append(delimiter);
                sb.append(StringTable.OsInfo.lookupName).append(Build.VERSION.RELEASE).append(decode(11, 1, '\u94d3').intern());
                sb.append(decode(44, 9, '\ueb10').intern()).append(delimiter);
                sb.append(appVersion).append(decode(11, 1, '\u94d3').intern());

                // FULL and LIMITED write the same leading piece, and LIMITED writes the Android ID
                // twice. Any other mode, including null, takes the last branch.
                if (mode == SyncMode.Mode.FULL) {
                    sb.append(decode(0, 11, '\0').intern()).append(AppSettings.androidId).append(decode(11, 1, '\u94d3').intern());
                } else if (mode == SyncMode.Mode.LIMITED) {
                    sb.append(decode(0, 11, '\0').intern()).append(AppSettings.androidId).append(decode(12, 5, '\0').intern()).append(AppSettings.androidId).append(decode(11, 1, '\u94d3').intern());
                } else {
                    sb.append(decode(17, 4, '\ue27a').intern()).append(AppSettings.androidId).append(decode(11, 1, '\u94d3').intern());
                }

                sb.append(decode(53, 6, '\u21aa').intern()).append(delimiter);
                sb.append(SdkContext.getInstance().getContext().getPackageName()).append(decode(11, 1, '\u94d3').intern());
                sb.append(decode(59, 15, '\u0aa6').intern()).append(delimiter);
                sb.append(decode(74, 17, '\u2fbe').intern());

                // The whole assembled string is encoded in one call, so the delimiters are encoded
                // along with the values.
                encodedParams = URLEncoder.encode(sb.toString(), decode(91, 5, '\0').intern());
            } catch (PackageManager.NameNotFoundException e) {
                // On either failure encodedParams stays empty, so the result is just the platform
                // name.
                StringBuilders.newStringBuilder(decode(96, 20, '\0')).append(decode(116, 52, '\0').intern()).append(e);
            } catch (UnsupportedEncodingException e) {
                StringBuilders.newStringBuilder(decode(96, 20, '\0')).append(decode(116, 52, '\0').intern()).append(e);
            }
            return platformName + encodedParams;
        }
        return "";
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getEncodedInfo() {
        return encodedInfo;
    }

    // Decodes a slice of the encoded character table with the given key.
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The product i * decodeKey is a long, and the cast keeps its low 16 bits. With key
            // '\0' and i = 0, the table character is returned unchanged.
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }
}
