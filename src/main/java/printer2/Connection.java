package printer2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The Bluetooth (SPP) link to a SimplyPrint printer. Commands queued by PrinterDriver.sendPacket are
 * framed (Command.encode) and written by a sender thread; a reader thread takes the printer's frames
 * apart (0xAA start, 0xBB end, 0xCC escape, CRC-8 last) and hands each reply to the driver. An
 * ExtendedCommand waits for its reply (opcode + 1) as pending; RetryTask resends it on a timeout.
 */
public class Connection {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** How long an extended command waits for its reply before RetryTask runs. */
    public static final long REPLY_TIMEOUT_MS = 3000L;

    /** Request opcode of the print job announcement (see PrinterDriver.print). */
    public static final byte OPCODE_PRINT_REQUEST = (byte) 82;

    public final Context context;
    public final PrinterDriver driver;
    public final BluetoothAdapter adapter;

    /** 0 idle, 1 connecting, 2 connected. */
    public int state;

    public BluetoothSocket socket;
    public OutputStream output;

    /** The extended command on the wire that waits for its reply, or null. */
    public Command pending;
    public int retryCount;

    public final LinkedList<Command> sendQueue = new LinkedList<>();
    public final Object queueLock = new Object();

    /** Receive parser: bytes of the frame being read, and whether the next byte is escaped. */
    public final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    public boolean inFrame;
    public boolean escaped;

    public RetryTask timeoutTask;

    public Connection(Context context, PrinterDriver driver) {
        this.context = context;
        this.driver = driver;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.state = 0;
    }

    /**
     * Opens the link on a worker thread; the driver hears 0x65 when it is up, 0x66 when it failed and
     * 0x68 when there is no device.
     */
    public void connect(final BluetoothDevice device) {
        if (device == null) {
            driver.commandHandler.obtainMessage(0x68).sendToTarget();
            return;
        }
        close();
        state = 1;
        driver.device = device;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null && adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket = s;
                    s.connect();
                    output = s.getOutputStream();
                    state = 2;
                    startSender();
                    startReader(s.getInputStream());
                    driver.commandHandler.obtainMessage(0x65).sendToTarget();
                } catch (Exception e) {
                    Logger2.log("connect failed: " + e.getMessage());
                    close();
                    driver.commandHandler.obtainMessage(0x66).sendToTarget();
                }
            }
        }).start();
    }

    /** Mode 0 takes the link down (another client is about to use the printer). */
    public void setMode(int mode) {
        if (mode == 0) {
            close();
        }
    }

    public void startSender() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (state == 2) {
                    Command command;
                    synchronized (sendQueue) {
                        command = sendQueue.poll();
                    }
                    if (command == null) {
                        synchronized (queueLock) {
                            try {
                                queueLock.wait(500L);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                        continue;
                    }
                    write(command);
                }
            }
        }).start();
    }

    public void startReader(final InputStream input) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[512];
                try {
                    while (state == 2) {
                        int count = input.read(buffer);
                        if (count < 0) {
                            break;
                        }
                        for (int i = 0; i < count; i++) {
                            receive(buffer[i]);
                        }
                    }
                } catch (Exception e) {
                    Logger2.log("read failed: " + e.getMessage());
                }
                if (state == 2) {
                    // The printer went away while the link was up
                    driver.mainHandler.post(new DisconnectNotifier(Connection.this));
                    driver.commandHandler.obtainMessage(0x67).sendToTarget();
                }
            }
        }).start();
    }

    /** Writes one command; an extended command becomes pending and starts the reply timeout. */
    public void write(Command command) {
        try {
            byte[] bytes = command.encode();
            if (command instanceof ExtendedCommand) {
                pending = command;
                startTimeout();
            }
            OutputStream out = output;
            if (out == null) {
                throw new java.io.IOException("not connected");
            }
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            Logger2.log("write failed: " + e.getMessage());
            cancelTimeout();
            pending = null;
            notifyError(PrinterDriver.ErrorNotification.NotifyOnError);
        }
    }

    /** Sends a command again (RetryTask) without resetting the retry count. */
    public static void send(Connection connection, Command command) {
        synchronized (connection.sendQueue) {
            connection.sendQueue.add(command);
        }
        synchronized (connection.queueLock) {
            connection.queueLock.notify();
        }
    }

    /** One received byte through the frame parser. */
    public void receive(byte b) {
        if (!inFrame) {
            if (b == (byte) 0xAA) {
                inFrame = true;
                escaped = false;
                frame.reset();
            }
            return;
        }
        if (escaped) {
            frame.write(b);
            escaped = false;
        } else if (b == (byte) 0xCC) {
            escaped = true;
        } else if (b == (byte) 0xBB) {
            inFrame = false;
            onFrame(frame.toByteArray());
        } else if (b == (byte) 0xAA) {
            frame.reset();
        } else {
            frame.write(b);
        }
    }

    /** A whole frame body: a short command (0xF1, opcode, flags, crc) or an extended one. */
    public void onFrame(byte[] body) {
        if (body.length < 2) {
            return;
        }
        byte[] data = new byte[body.length - 1];
        System.arraycopy(body, 0, data, 0, data.length);
        if (Crc8.checksum(data) != body[body.length - 1]) {
            Logger2.log("in: bad checksum " + PrinterHolder.toHex(body));
            return;
        }
        Logger2.log("in: " + PrinterHolder.toHex(body));
        if (data[0] == (byte) 0xF1) {
            // A short command only acknowledges; there is nothing to hand on
            return;
        }
        if (data.length < 4) {
            return;
        }
        byte opcode = data[0];
        byte flags = (byte) (data[1] & 0x7F);
        int length = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        if (length > data.length - 4) {
            return;
        }
        byte[] payload = new byte[length];
        System.arraycopy(data, 4, payload, 0, length);
        final ExtendedCommand reply = new ExtendedCommand(opcode, flags, payload);
        Command waiting = pending;
        if (waiting != null && (byte) (waiting.opcode + 1) == opcode) {
            cancelTimeout();
            pending = null;
            if (waiting.opcode == OPCODE_PRINT_REQUEST) {
                // The printer accepts the job: the ticket bytes follow in chunks
                driver.mainHandler.post(new PrintDataLoader(driver));
                return;
            }
        }
        driver.handleResponse(reply);
    }

    public void startTimeout() {
        cancelTimeout();
        timeoutTask = new RetryTask(this);
        driver.mainHandler.postDelayed(timeoutTask, REPLY_TIMEOUT_MS);
    }

    public void cancelTimeout() {
        if (timeoutTask != null) {
            driver.mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /** Clears the receive parser before a new exchange. */
    public void resetState() {
        inFrame = false;
        escaped = false;
        frame.reset();
    }

    /** Ends the wait for the current reply. */
    public void stop() {
        cancelTimeout();
        pending = null;
    }

    public void notifyError(PrinterDriver.ErrorNotification notification) {
        close();
        if (notification == PrinterDriver.ErrorNotification.NotifyOnError) {
            driver.reportError(PrinterDriver.ErrorCode.COMM_ERROR, "");
        }
    }

    public void close() {
        state = 0;
        cancelTimeout();
        pending = null;
        synchronized (sendQueue) {
            sendQueue.clear();
        }
        synchronized (queueLock) {
            queueLock.notify();
        }
        BluetoothSocket s = socket;
        socket = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }
}
