/*
 * Static helpers that convert between byte arrays, strings and numbers, build a CvmDecoder entry
 * from a byte string, and open a URL in an external app. The URL helpers show a toast instead of
 * failing when no app can open the link or the launch throws.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.CrashReporter;
import app.dialog.ToastHelper;
import app.bytes.BytesHelper;
import tlv.CvmDecoder;

public class DataUtils {

    public static CvmDecoder createEntry(int tag, String dataStr) {
        // BytesHelper.toBytes converts dataStr before it becomes the entry's value.
        byte[] data = BytesHelper.toBytes(dataStr);
        return new CvmDecoder(tag, data);
    }

    public static String bytesToString(byte[] bytes) {
        StringBuilder string = new StringBuilder();
        for (byte chr : bytes) {
            // Zero bytes are skipped wherever they appear, not only at the end.
            if (chr != 0) {
                string.append((char) chr);
            }
        }
        return string.toString();
    }

    public static String bytesToHexString(byte[] bytes) {
        final char[] HEXA_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns negative bytes into 128..255, so both nibble indexes stay
            // within 0..15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2 + 0] = HEXA_CHARS[v >> 4];
            hexChars[j * 2 + 1] = HEXA_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static int bytesToInt(byte[] bytes) {
        int number = 0x0;
        for (byte chr : bytes) {
            // Big-endian: {0x01, 0x02} gives 0x0102 = 258; with more than four bytes the earliest
            // ones shift out.
            number = number << 8;
            number += (0xff & chr);
        }
        return number;
    }

    public static byte intToBcd(int value) {
        if (value > 99 || value < 0) {
            throw new IllegalArgumentException("Value must be between 0 and 99");
        }
        // Tens go in the high nibble and ones in the low nibble, e.g. 42 -> 0x42.
        int units = value / 10;
        int decimals = value % 10;
        return (byte) (units << 4 | decimals);
    }

    public static void openUrl(@NonNull Context context, @NonNull String url) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // This flag is needed because the context may not be an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Checking for a handler first avoids launching an intent that no app can receive.
            if (i.resolveActivity(packageManager) != null) {
                context.startActivity(i);
            } else {
                ToastHelper.showToastText(context, "Instala una aplicación para abrir el enlace", Toast.LENGTH_LONG);
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
            // If the launch fails, the URL itself is shown so the user still sees the link.
            ToastHelper.showToastText(context, url, Toast.LENGTH_LONG);
        }
    }

    public static void openUrl(@NonNull Fragment fragment, @NonNull String url) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment that is not attached to an activity opens nothing.
        if (activity != null) {
            openUrl(activity, url);
        }
    }
}
