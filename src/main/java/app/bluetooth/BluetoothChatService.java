/*
 * Runs one outgoing Bluetooth RFCOMM link on two worker threads that share ChatService's
 * connectThread, connectedThread and state fields under this service's monitor. connect closes any
 * pending or active socket, then starts a ConnectThread and sets state 1. That thread opens the
 * socket and either swaps in a ConnectedThread and sets state 2, or posts a toast and stops. The
 * ConnectedThread posts each received block to the handler until its stream ends or fails, then
 * reports the loss.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.payment.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

public final class BluetoothChatService extends ChatService {

    /**
     * Used only on the secure path; the insecure path opens channel 1 instead of looking up a
     * service record.
     */
    public static final UUID SERIAL_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805f9B34fb");
    public final BluetoothAdapter adapter;

    public BluetoothChatService(Handler handler) {
        super(handler);
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Runs under the service lock, the same monitor that stop, write's snapshot and the connect
     * thread's hand-over use, so these field swaps cannot interleave with them. Closing a socket
     * aborts a blocking connect() or read() in its thread.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {

        if (connectThread != null) {
            ConnectThread thread = (ConnectThread) connectThread;
            try {
                if (thread.socket != null) {
                    thread.socket.close();
                }
            } catch (IOException e) {
            }
            connectThread = null;
        }

        if (connectedThread != null) {
            ConnectedThread thread = (ConnectedThread) connectedThread;
            try {
                thread.socket.close();
            } catch (IOException e) {
            }
            connectedThread = null;
        }

        // The thread is stored before it starts so that its hand-over can clear it; state 1 marks
        // the pending attempt until that thread sets 2 or stop sets 0.
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        setState(1);
    }

    /**
     * Holds the streams of a connected socket; run is the only reader, while ChatService.write
     * uses outputStream from the caller's thread.
     */
    public class ConnectedThread extends ConnectedThreadBase {
        public final BluetoothSocket socket;
        public final InputStream inputStream;
        public final OutputStream outputStream;

        public ConnectedThread(BluetoothSocket socket, String type) {
            super();
            int defaultValue = DEFAULT_VALUE;
            this.socket = socket;
            InputStream in = null;
            OutputStream out = null;

            // Both final stream fields must be assigned on every path, hence the assignments
            // before the early return; a failed getInputStream leaves both null, a failed
            // getOutputStream only the output.
            try {
                in = socket.getInputStream();
            } catch (IOException e) {
                inputStream = in;
                outputStream = out;
                return;
            }
            try {
                out = socket.getOutputStream();
            } catch (IOException e) {
            }

            inputStream = in;
            outputStream = out;
        }

        @Override
        public void run() {
            int defaultValue = DEFAULT_VALUE;
            // Each read takes up to 1024 bytes into a reused buffer, so the handler gets the range
            // from ByteUtils.copyOfRange rather than the buffer; a 10-byte read posts what 2 with
            // arg1 10.
            byte[] buffer = new byte[1024];
            int bytes;
            while (true) {
                try {
                    // 从输入流中读取数据
                    bytes = inputStream.read(buffer);
                    // A negative count means end of stream, which is reported the same way as a
                    // read error.
                    if (bytes < 0) {
                        break;
                    }
                    int readValue = DEFAULT_VALUE;

                    // 将接收到的数据发送给 handler
                    handler.obtainMessage(2, bytes, -1,
                            ByteUtils.copyOfRange(buffer, 0, bytes)).sendToTarget();

                } catch (IOException e) {
                    int lostValue = DEFAULT_VALUE;
                    connectionLost();
                    return;
                }
            }

            connectionLost();
        }
    }

    public class ConnectThread extends ConnectThreadBase {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;
        public String connectionType;

        public ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            BluetoothSocket tmp = null;
            connectionType = secure ? "Secure" : "Insecure";

            try {
                if (secure) {
                    tmp = device.createRfcommSocketToServiceRecord(SERIAL_UUID);
                } else {
                    // The insecure socket comes from createInsecureRfcommSocket found by
                    // reflection and called with channel 1; any reflection failure leaves tmp
                    // null.
                    try {
                        tmp = (BluetoothSocket) device.getClass().getMethod("createInsecureRfcommSocket",
                                new Class[]{int.class}).invoke(device, 1);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        e.toString();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        e.toString();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        e.toString();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        e.toString();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        e.toString();
                    }
                }
            } catch (IOException e) {
            }
            socket = tmp;
        }

        @Override
        public void run() {
            int defaultValue = DEFAULT_VALUE;
            setName("ConnectThread" + connectionType);

            // Discovery is cancelled first because a running discovery slows down the connection.
            adapter.cancelDiscovery();

            try {
                // The socket is null when its creation failed; that is reported as a failed connect.
                if (socket == null) {
                    throw new IOException("Socket not created");
                }
                socket.connect();
            } catch (IOException e) {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e2) {

                }

                {
                    Message msg = handler.obtainMessage(5);
                    Bundle bundle = new Bundle();
                    bundle.putString("toast", "Unable to connect device");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

                stop();
                return;
            }

            // Clearing this keeps a later stop or connect from closing the now connected socket
            // through the finished attempt.
            synchronized (BluetoothChatService.this) {
                connectThread = null;
            }

            synchronized (BluetoothChatService.this) {
                final BluetoothChatService self = BluetoothChatService.this;
                final BluetoothSocket socket = this.socket;
                final BluetoothDevice device = this.device;
                final String mSocketType = this.connectionType;

                // 取消正在连接过程中的所有线程
                if (connectThread != null) {
                    ConnectThread thread = (ConnectThread) connectThread;
                    try {
                        thread.socket.close();
                    } catch (IOException e) {
                    }
                    connectThread = null;
                }

                // 取消当前连接的任何线程
                if (connectedThread != null) {
                    ConnectedThread thread = (ConnectedThread) connectedThread;
                    try {
                        thread.socket.close();
                    } catch (IOException e) {
                    }
                    connectedThread = null;
                }

                // 启动线程管理连接和传输
                connectedThread = self.new ConnectedThread(socket, mSocketType);
                connectedThread.start();

                // 将连接的设备名发送给 handler
                Message msg = handler.obtainMessage(4);
                Bundle bundle = new Bundle();
                bundle.putString("device_name", device.getName());
                msg.setData(bundle);
                handler.sendMessage(msg);

                // State 2 is set after connectedThread is assigned and inside the same lock, so
                // write, which checks for 2 under this lock, finds the new thread.
                setState(2);
            }
        }
    }
}
