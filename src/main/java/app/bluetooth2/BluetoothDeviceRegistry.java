/*
 * Keeps one process-wide list of c_2 entries and returns the entry whose field b equals a device's
 * address, adding a new entry built from that device when none matches. Callers reach the list
 * through getInstance, which creates the registry once while holding the lock.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;

import com.dspread.xpos.bt2mode.dbridge4.c_2;

import java.util.ArrayList;
import java.util.List;

public final class BluetoothDeviceRegistry {

    public static BluetoothDeviceRegistry instance;
    public static byte[] lock = new byte[0];

    public List<c_2> devices = new ArrayList<>();

    public static BluetoothDeviceRegistry getInstance() {
        synchronized (lock) {
            if (instance == null)
                instance = new BluetoothDeviceRegistry();
        }
        return instance;
    }

    /**
     * Returns null for a null device. Otherwise it scans in insertion order and returns only the
     * first match, so any later duplicate is never returned.
     */
    public c_2 getOrCreateDevice(BluetoothDevice bluetoothDevice) {
        c_2 result = null;

        if (bluetoothDevice != null) {

            // search in the list of devices
            for (c_2 bluetoothDevice2 : devices) {

                if (bluetoothDevice2 == null) continue;

                // compare the stored address with the device address
                String name = bluetoothDevice2.b != null ? bluetoothDevice2.b : "00:00:00:00:00:00";
                // A null b or a null address is replaced by the same fallback string, so two nulls
                // match each other.
                String address = bluetoothDevice.getAddress() != null ? bluetoothDevice.getAddress() : "00:00:00:00:00:00";

                if (name.equals(address)) {
                    result = bluetoothDevice2;
                    break;
                }

            }

            if (result == null) {
                result = new c_2(bluetoothDevice);
                devices.add(result);
            }

        }

        return result;
    }

}
