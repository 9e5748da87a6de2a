package host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

/**
 * Each RFCOMM socket asked for is a new one, as on a phone. Robolectric's own shadow hands every device
 * the same socket for the whole test, so once the app had closed a link to a printer, its next link
 * got the closed socket and failed ("socket closed").
 */
@Implements(BluetoothDevice.class)
public class ShadowBluetoothDevice extends org.robolectric.shadows.ShadowBluetoothDevice {

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
        return Shadow.newInstanceOf(BluetoothSocket.class);
    }
}
