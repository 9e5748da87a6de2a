/*
 * Returns 1 when the NFC system service yields a default adapter and 0 when either the service or
 * the adapter is missing; it does not check whether NFC is switched on.
 */
package app.util2;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

import androidx.annotation.NonNull;

public class NfcUtils {

    public static int hasNfc(@NonNull Context context) {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager != null ? manager.getDefaultAdapter() : null;
        return adapter != null ? 1 : 0;
    }
}
