package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The phone's Bluetooth for the reader screens: its state, and the system request to turn it on,
 * whose answer reaches the fragment's onActivityResult as request 320.
 */
public final class BluetoothEnabler {

    public static final int REQUEST_ENABLE_BT = 320;

    private BluetoothEnabler() {
    }

    /** -1 no Bluetooth on this phone, 0 off, 1 on. */
    public static int getState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return -1;
        }
        return adapter.isEnabled() ? 1 : 0;
    }

    /** Asks the user to turn Bluetooth on; nothing happens when no screen can handle the request. */
    public static void requestEnable(Fragment fragment, Context context) {
        Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (enable.resolveActivity(context.getPackageManager()) != null) {
            fragment.startActivityForResult(enable, REQUEST_ENABLE_BT);
        }
    }
}
