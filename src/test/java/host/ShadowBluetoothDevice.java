package host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Each RFCOMM socket asked for is a new one, as on a phone. Robolectric's own shadow hands every device
 * the same socket for the whole test, so once the app had closed a link to a printer, its next link
 * got the closed socket and failed ("socket closed"). A test sets outOfRange when the next device asked
 * for is off or out of range: its socket's connect fails (Robolectric's socket fails only once closed).
 */
@Implements(BluetoothDevice.class)
public class ShadowBluetoothDevice extends org.robolectric.shadows.ShadowBluetoothDevice {

    public static volatile boolean outOfRange;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        if (outOfRange) {
            outOfRange = false;
            ((ShadowBluetoothSocket) Shadow.extract(socket)).setConnectException(new IOException("device out of range"));
            socket.close();
        }
        return socket;
    }
}
