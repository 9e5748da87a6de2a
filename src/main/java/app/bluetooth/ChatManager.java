/*
 * Picks the printer link and routes outgoing bytes to it; only the Bluetooth link sends anything.
 * connect lazily creates the BluetoothChatService, marks the state CONNECT_BLUETOOTH and connects
 * either to a given address or to bonded devices chosen by address prefix. write then dispatches
 * on that state.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import printer.PrinterMessageHandler;

import config.Config;

import java.util.Locale;
import java.util.Set;

/*
 * 负责管理打印机的连接方式，包括：
 * • Bluetooth
 * • Network
 * • USB
 */
public final class ChatManager {

    public Handler handler = null;
    public ConnectState state = null;
    public BluetoothAdapter adapter = null;
    public BluetoothChatService chatService = null;

    static {
        int flag = Config.flag;
    }

    /**
     * Starts as CONNECT_NONE, in which write drops all data, until connect is called.
     */
    public ChatManager(Context ctx, PrinterMessageHandler handler) {
        this.handler = handler;
        this.state = ConnectState.CONNECT_NONE;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public final void connect(String address, boolean secure) {
        // PrinterController.disconnect drops the service, so each connect makes one when it is missing.
        if (chatService == null) {
            chatService = new BluetoothChatService(handler);
        }
        // Set before any attempt succeeds; ChatService.write still drops data until its own state
        // reaches 2.
        state = ConnectState.CONNECT_BLUETOOTH;
        // With no address, every bonded device whose address starts with one of three prefixes
        // gets a connect call, and each later call closes the socket of the attempt started before
        // it.
        if (address == null) {
            final Set<BluetoothDevice> devices = adapter.getBondedDevices();
            if (devices.size() > 0) {
                for (BluetoothDevice device : devices) {
                    final String deviceAddress = device.getAddress();
                    if ((deviceAddress.startsWith("00:06"))
                            || (deviceAddress.startsWith("00:19"))
                            || (deviceAddress.startsWith("74:F0"))) {
                        chatService.connect(device, secure);
                    }
                }
            }
        } else {
            // getRemoteDevice accepts only upper-case hex addresses, hence the conversion.
            final BluetoothDevice device = adapter.getRemoteDevice(address.toUpperCase(Locale.getDefault()));
            chatService.connect(device, secure);
        }
    }

    public void write(byte[] out) {
        if (out == null) {
            return;
        }
        // CONNECT_BLUETOOTH is set only in connect after chatService exists, so within this class
        // that branch always has a service.
        switch (state) {
            case CONNECT_BLUETOOTH:
                chatService.write(out);
                break;
            case CONNECT_NETWORK:
                // not supported: fails with a NullPointerException
                throw null;
            case CONNECT_USB:
                // not supported: fails with a NullPointerException
                throw null;
            case CONNECT_NONE:
            default:
                break;
        }
    }

    /**
     * The 1-based position of each state, indexed by ordinal (CONNECT_BLUETOOTH is 2).
     */
    public static int[] getStateOrdinalMap() {
        ConnectState[] states = ConnectState.values();
        int[] map = new int[states.length];
        for (ConnectState state : states) {
            // For the four states the result is {1, 2, 3, 4}.
            map[state.ordinal()] = state.ordinal() + 1;
        }
        return map;
    }

    public enum ConnectState {
        CONNECT_NONE,
        CONNECT_BLUETOOTH,
        CONNECT_NETWORK,
        CONNECT_USB,
    }
}
