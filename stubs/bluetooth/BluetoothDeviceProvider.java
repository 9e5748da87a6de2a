// Stand-in for the dspread QPOS SDK's bridge device registry (vendor AAR, not served): one bridge
// device entry per Bluetooth address.
package bluetooth;

import android.bluetooth.BluetoothDevice;

import com.dspread.xpos.bt2mode.dbridge.c_2;

import java.util.HashMap;
import java.util.Map;

public final class BluetoothDeviceProvider {
    private static final BluetoothDeviceProvider INSTANCE = new BluetoothDeviceProvider();
    private final Map<String, c_2> devices = new HashMap<>();

    public static BluetoothDeviceProvider getInstance() {
        return INSTANCE;
    }

    public synchronized c_2 getDevice(BluetoothDevice device) {
        c_2 entry = devices.get(device.getAddress());
        if (entry == null) {
            entry = new c_2(device);
            devices.put(device.getAddress(), entry);
        }
        return entry;
    }
}
