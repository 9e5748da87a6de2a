/*
 * Holds the connection state and the worker-thread slots used by BluetoothChatService, and reports
 * to a Handler. setState posts what 1 with the state in arg1, connectionLost posts a toast (what
 * 5) and then stops, and stop closes both workers' sockets and returns to 0. write takes the
 * active worker under the lock, sends outside it and posts what 3 on success.
 */
package app.bluetooth;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import config.Config;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ChatService {

    public static final int DEFAULT_VALUE;

    public final Handler handler;
    /**
     * 0 after stop, 1 while a connect attempt is pending, 2 once a ConnectedThread runs; write
     * needs 2.
     */
    public int state = 0;
    public ConnectThreadBase connectThread;
    public ConnectedThreadBase connectedThread;

    static {
        DEFAULT_VALUE = 0;
        int flag = Config.flag;
    }

    public ChatService(Handler handler) {
        this.handler = handler;
    }

    public void connectionLost() {

        // 发送连接丢失的消息
        Message msg = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Device connection was lost");
        msg.setData(bundle);
        handler.sendMessage(msg);

        stop();
    }

    /**
     * Calling setState(0) twice posts one message, since an unchanged value is ignored.
     */
    public synchronized void setState(int mState) {
        if (state != mState) {
            state = mState;

            // 将连接状态发送给 handler
            handler.obtainMessage(1, state, -1)
                    .sendToTarget();
        }
    }

    /**
     * Closing the sockets aborts the blocked connect() or read() in each worker; the fields are
     * cleared under the same lock, so no later call reaches those threads.
     */
    public synchronized void stop() {
        if (connectThread != null) {
            BluetoothChatService.ConnectThread thread = (BluetoothChatService.ConnectThread) connectThread;
            try {
                if (thread.socket != null) {
                    thread.socket.close();
                }
            } catch (IOException e) {
            }
            connectThread = null;
        }

        if (connectedThread != null) {
            BluetoothChatService.ConnectedThread thread = (BluetoothChatService.ConnectedThread) connectedThread;
            try {
                thread.socket.close();
            } catch (IOException e) {
            }
            connectedThread = null;
        }

        setState(0);
    }

    /**
     * stop and write cast these to the BluetoothChatService inner classes, so only those
     * subclasses may be stored in the fields.
     */
    public abstract class ConnectThreadBase extends Thread {
    }

    public abstract class ConnectedThreadBase extends Thread {
    }

    /**
     * Write to the ConnectedThread in an unsynchronized manner
     *
     * @param out The bytes to write
     */
    public void write(byte[] out) {

        final ConnectedThreadBase r;
        // Only the snapshot is locked and the send runs outside the lock; if stop closes the
        // socket meanwhile, the write throws IOException and no done message is posted.
        synchronized (this) {
            if (state != 2) {
                return;
            }
            r = connectedThread;
        }

        BluetoothChatService.ConnectedThread thread = (BluetoothChatService.ConnectedThread) r;
        try {
            // Up to 1024 bytes go in one write; larger arrays are chunked unless the SDK is below
            // 17 on a model other than the two LG prefixes, or the model starts with SHW-M100.
            if (out.length > 1024) {
                String model = Build.MODEL;
                if (Build.VERSION.SDK_INT < 17 && !model.startsWith("LG-F200") && !model.startsWith("LG-F100")) {
                    thread.outputStream.write(out);
                } else {
                    String currentModel = Build.MODEL;
                    if (!currentModel.startsWith("SHW-M100")) {
                        // send in chunks of 1024 bytes with a pause after each chunk
                        int delay = 100;
                        if (currentModel.startsWith("Nexus 7") || currentModel.startsWith("Nexus 5")) {
                            delay = 150;
                        }
                        int next;
                        // For 2500 bytes this writes 1024 at offset 0, 1024 at 1024 and 452 at
                        // 2048, pausing 100 ms (150 on Nexus 7 or 5) after each chunk, the last
                        // included.
                        for (int offset = 0; offset < out.length; offset = next) {
                            OutputStream stream = thread.outputStream;
                            next = offset + 1024;
                            stream.write(out, offset, next > out.length ? out.length - offset : 1024);
                            try {
                                Thread.sleep(delay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        thread.outputStream.write(out);
                    }
                }
            } else {
                thread.outputStream.write(out);
            }

            //write is done, send the message to the handler
            handler.obtainMessage(3, -1, -1, out).sendToTarget();
        } catch (IOException e) {
        }
    }
}
