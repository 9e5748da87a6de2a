/*
 * Connects to one remote device by address and exchanges framed request and reply bytes with it.
 * r() stores the address and drops any open connection. n() creates the manager. l() finds the
 * device, adds this object to the manager's list, optionally waits for bonding and then polls
 * until connected, failed or timed out. x() clears the receive buffer, writes a request and marks
 * a reply pending. c() appends incoming bytes, and w() busy-polls that buffer for a 'D','P' frame
 * or an 'M' frame, chosen by the inherited flag d. p() and q() tear the link down.
 */
package app.audio.link;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.dspread.xpos.r0_2;
import com.dspread.xpos.bt2mode.dbridge.a_2;
import com.dspread.xpos.bt2mode.dbridge.b_2;
import com.dspread.xpos.bt2mode.dbridge.c_2;
import com.dspread.xpos.bt2mode.dbridge.e_2;
import com.dspread.xpos.bt2mode.dbridge.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import bluetooth.BluetoothDeviceProvider;
import app.payment.ByteUtils;

public class BluetoothConnection extends r0_2 implements a_2.b_2 {

    /**
     * An empty or null address makes l() return false at once; r() is the only method here that
     * changes it.
     */
    public String deviceAddress = "";
    public boolean connected = false;
    /**
     * h() sets this value, and it is passed to the first connect request in l(). l() then
     * overwrites it with 30 for the wait loop, so it stays 30 until h() is called again.
     */
    public int timeoutSeconds = 20;
    public boolean bonded = false;
    /**
     * This buffer holds 10240 bytes; c() appends to it, and o() rewinds it before each request.
     */
    public byte[] receiveBuffer = new byte[10 * 1024];
    /**
     * The field is volatile so that the busy loops in w() read the count again on each pass,
     * rather than a cached value, as c() advances it.
     */
    public volatile int receivedLength = 0;
    public c_2 connection = null;
    public a_2 manager = null;
    /**
     * Writes to connected and connecting made in l() and p() are taken under this monitor.
     */
    public Object lock = new Object();
    public boolean connecting = false;
    /**
     * x() sets this after a request goes out. When it is false, w() returns an empty array without
     * waiting.
     */
    public boolean responsePending = false;

    @Override
    public void c(c_2 connection, byte[] data, int count) {
        int logLevel = LogLevel.level;
        if ((receivedLength + count) <= receiveBuffer.length) {
            System.arraycopy(data, 0, receiveBuffer, receivedLength, count);
            receivedLength += count;
        }
    }

    @Override
    public void h(int seconds) {
        timeoutSeconds = seconds;
    }

    @Override
    public boolean i() {
        return connection != null &&
                connection.k == c_2.c_3.STATUS_CONNECTED &&
                connection.i;
    }

    @Override
    public String j() {
        return deviceAddress;
    }

    /**
     * Returns false without trying when deviceAddress is null or empty, when n() has not yet
     * created a manager, or when no device is found. Every path that ends with connected false
     * after an attempt calls manager.b(this) and
     * closeConnection().
     */
    @Override
    public boolean l() {
        // Clearing b here stops an earlier p() call from cutting this attempt short. A later p()
        // sets it again, which ends the bond wait below.
        b = false;
        int logLevel = LogLevel.level;
        if (deviceAddress == null || "".equals(deviceAddress)) return false;
        if (manager == null) return false;
        // The device is looked up only once per address and then reused. r() or closeConnection()
        // clears it. When there is no default adapter, connection stays null and the method
        // returns false.
        if (connection == null) {
            String addr = deviceAddress;
            UUID uuid = c_2.p;
            BluetoothDeviceProvider provider = BluetoothDeviceProvider.getInstance();
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            connection = defaultAdapter != null
                    ? provider.getDevice(defaultAdapter.getRemoteDevice(addr))
                    : null;
        }
        if (connection == null) return false;
        boolean was = connected;
        boolean now = connection.i;
        // Runs only while not marked connected. It creates the list on first use and skips the add
        // when this object is already present, so repeated calls register it once.
        if (!was) {
            b_2 b2 = manager.d;
            if (b2 != null) {
                f_2 e = b2.e;
                if (e.b == null) {
                    e.b = new ArrayList<>();
                }
                if (!e.b.contains(this)) {
                    e.b.add(this);
                }
            }
        }

        if (connection.k == c_2.c_3.STATUS_CONNECTED && connection.i) {
            connected = true;
            return true;
        }
        // Setting connecting under the lock marks that a request is about to be issued. If no
        // request goes out, it is cleared again and the whole wait section is skipped.
        synchronized (lock) {
            connected = false;
            connecting = true;
        }

        // f is copied into manager.d before the request is issued with the current timeoutSeconds.
        // When mgr.c() or conn.a() is false, success stays false and the method falls through to
        // the teardown at the end.
        if (manager.c()) {
            a_2 mgr = manager;
            boolean flag = f;
            b_2 b2b = mgr.d;
            if (b2b != null) {
                b2b.f = flag;
            }
            c_2 conn = connection;
            int timeout = timeoutSeconds;
            boolean success = false;
            if (mgr.c() && conn != null) {
                if (conn.a()) {
                    mgr.d.a(conn, timeout);
                    success = true;
                } else {
                    Thread.currentThread().getName();
                }
            }
            if (!success) {
                synchronized (lock) {
                    connecting = false;
                }
            }
        } else {
            synchronized (lock) {
                connecting = false;
            }
        }

        if (connecting) {
            bonded = false;
            // When f is set, this spins in 10 ms steps until the bond state is bonded, failed or
            // overtime, or until p() sets b. It has no time limit of its own.
            if (f) {
                do {
                    c_2.b_2 s = connection.l;
                    if (s == c_2.b_2.STATE_BONDED) {
                        bonded = true;
                        break;
                    }
                    if (s == c_2.b_2.STATE_BONDFAILED) {
                        break;
                    }
                    if (s == c_2.b_2.STATE_BOND_OVERTIME) {
                        break;
                    }
                    // Bonding has not ended (or not yet begun), so the wait goes on.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (!b);

                // Flag j on manager.d's c object is set while holding manager.d's monitor, however
                // the bond wait ended.
                b_2 b2c = manager.d;
                if (b2c != null) {
                    synchronized (b2c) {
                        b_2.a_2 taskThread = b2c.c;
                        if (taskThread != null) {
                            taskThread.j = true;
                        }
                    }
                }
                c_2.b_2 state = connection.l;
                if (state != null) {
                    state.toString();
                }
                int bondLogLevel = LogLevel.level;
                // Any outcome other than STATE_BONDED, including an abort through p(), calls
                // manager.b(this), closes the connection and returns false.
                if (connection.l != c_2.b_2.STATE_BONDED) {
                    connected = false;
                    manager.b(this);
                    closeConnection();
                    return false;
                }
            } else {
                bonded = true;
            }
            System.currentTimeMillis();
            c_2.c_3 st = connection.k;
            if (st != null) {
                st.toString();
            }
            // b is cleared again, so only a p() call made after this point ends the connect wait.
            b = false;
            // One retry is allowed. With the fixed 30 s timeout, the loop gives up after 3000
            // polls of 10 ms, not counting the time the sleeps themselves add.
            int connectionAttempts = 0;
            timeoutSeconds = 30;
            for (int waited = 0; ; ) {
                if (b) {
                    connected = false;
                    break;
                }
                c_2.c_3 status = connection.k;
                // On the first failure, the loop waits 1.5 s, re-issues the request with 20,
                // counts attempts 0 to 1 and restarts waited. A second failure seen while attempts
                // is 1 ends the loop with connected false.
                if (status == c_2.c_3.STATUS_CONNECTFAILED) {
                    if (status != null) {
                        status.toString();
                    }
                    int failLogLevel = LogLevel.level;
                    if (connectionAttempts == 1) {
                        connected = false;
                        break;
                    }
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    a_2 mgr = manager;
                    c_2 conn = connection;
                    if (mgr.c() && conn != null) {
                        if (!conn.a()) {
                            Thread.currentThread().getName();
                        } else {
                            mgr.d.a(conn, 20);
                        }
                    }
                    connectionAttempts++;
                    waited = 0;
                }

                // Success needs both status STATUS_CONNECTED and flag i. After connected is set,
                // the method sleeps 200 ms before it returns.
                if (connection.k == c_2.c_3.STATUS_CONNECTED && connection.i) {
                    System.currentTimeMillis();
                    int connectedLogLevel = LogLevel.level;
                    connected = true;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // each iteration sleeps 10 ms, so timeoutSeconds * 100 iterations
                if (waited >= timeoutSeconds * 100) {
                    connected = false;
                    break;
                }
                waited++;
            }
            c_2.c_3 finalSt = connection.k;
            if (finalSt != null) {
                finalSt.toString();
            }
            int finalLogLevel = LogLevel.level;
        }

        if (manager != null && !connected) {
            manager.b(this);
            closeConnection();
        }
        return connected;
    }

    @Override
    public boolean n(Context context) {
        try {
            if (manager == null) {
                manager = new a_2(context);
            }
            return manager != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void o() {
        receivedLength = 0;
        for (int i = 0; i < 4; i++) {
            receiveBuffer[i] = 0;
        }
    }

    @Override
    public void p() {
        boolean was = connected;
        int logLevel = LogLevel.level;
        b = true;
        if (manager == null || !was) {
            synchronized (lock) {
                connected = false;
            }
            return;
        }

        manager.b(this);
        synchronized (lock) {
            connected = false;
        }
    }

    @Override
    public void q() {
        if (manager != null) {
            try {
                a_2 mgr = manager;
                try {
                    if (mgr.d != null) {
                        mgr.d.c();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mgr.d = null;
                mgr.b.unregisterReceiver(mgr.e);
                mgr.b = null;
                a_2.f = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        manager = null;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void r(String address) {
        if (address == null || "".equals(address)) {
            deviceAddress = "";
            try {
                if (manager != null) {
                    if (connected) {
                        manager.b(this);
                    }
                    connected = false;
                    closeConnection();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            connected = false;
            closeConnection();
            deviceAddress = address;
        }
        connection = null;
    }

    @Override
    public byte[] w() {
        // The DP frame carries its payload length, via ByteUtils.bytesToInt, in bytes 4-5, and the
        // whole frame is that length plus 12. For a length of 20, the reply must be exactly 32
        // bytes, and the XOR of bytes 0-31 without byte 11 must equal byte 11. Otherwise an empty
        // array is returned.
        if (d) {
            byte[] result = new byte[0];
            try {
                if (!responsePending) {
                    return result;
                }
                byte[] len = new byte[2];
                int lastLength = 0;
                boolean headerRead = false;
                while (manager != null) {
                    // The loop has no sleep. It ends on a complete or rejected frame, on b, or
                    // when the manager or connection goes away. Because of the && in this test, a
                    // lost status with flag i still set keeps it polling.
                    if (connection == null
                            || (connection.k != c_2.c_3.STATUS_CONNECTED && !connection.i)) {
                        return result;
                    }
                    if (b) {
                        return new byte[0];
                    }
                    // Once 6 bytes are present, the header is read again on each pass. A first
                    // byte other than 'D' or a second byte other than 'P' rejects the reply.
                    if (receivedLength >= 6) {
                        if (receiveBuffer[0] != 'D') {
                            return new byte[0];
                        }
                        if (receiveBuffer[1] != 'P') {
                            return new byte[0];
                        }
                        int pos = 4;
                        for (int i = 0; i < 2; i++) {
                            if (b) {
                                return new byte[0];
                            }
                            len[i] = receiveBuffer[pos++];
                        }
                        lastLength = ByteUtils.bytesToInt(len);
                        headerRead = true;
                    }
                    int length = receivedLength;
                    if (length < 13 && lastLength != 0) {
                        continue;
                    }
                    int totalLength = lastLength + 12;
                    // Holding more bytes than the declared frame size means the reply does not
                    // match its header, so an empty array is returned.
                    if (headerRead && length > totalLength) {
                        return new byte[0];
                    }
                    if (length == totalLength) {
                        result = new byte[totalLength];
                        System.arraycopy(receiveBuffer, 0, result, 0, totalLength);
                        ByteUtils.toHexString(result);
                        // XOR of all bytes except the checksum byte at index 11
                        byte check = 0;
                        for (int i = 0; i < totalLength; i++) {
                            if (i != 11) {
                                check = (byte) (check ^ result[i]);
                            }
                        }
                        if (check != result[11]) {
                            result = new byte[0];
                        }
                        return result;
                    }
                }
            } catch (Exception e) {
                e.toString();
                result = new byte[0];
                e.printStackTrace();
            }
            return result;
        }

        // In the M format, byte 0 must be 'M'. The expected size comes from
        // OffsetCalc.computeOffset, using byte 1, 256, byte 2 made unsigned, and 4. When it equals
        // the count received, the bytes are copied. When it is smaller, the reply is rejected.
        // Otherwise polling continues.
        byte[] result = new byte[0];
        try {
            if (!responsePending) {
                return result;
            }
            int lastLength = 0;
            while (true) {
                if (manager == null
                        || connection == null
                        || (connection.k != c_2.c_3.STATUS_CONNECTED && !connection.i)) {
                    break;
                }
                int l = receivedLength;
                if (l > 0 && l != lastLength) {
                    byte[] tmp = new byte[l];
                    System.arraycopy(receiveBuffer, 0, tmp, 0, l);
                }
                if (l > 3) {
                    if (receiveBuffer[0] != 'M') {
                        result = new byte[0];
                        break;
                    }
                    int low = receiveBuffer[2];
                    if (low < 0) {
                        low += 256;
                    }
                    byte high = receiveBuffer[1];
                    int total = OffsetCalc.computeOffset(high, 256, low, 4);
                    if (total == l) {
                        result = new byte[l];
                        System.arraycopy(receiveBuffer, 0, result, 0, l);
                        break;
                    } else if (total < l) {
                        result = new byte[0];
                        break;
                    }
                }
                lastLength = l;
                if (b) {
                    result = new byte[0];
                    break;
                }
            }
        } catch (Exception e) {
            result = new byte[0];
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void x(byte[] data) {
        int logLevel = LogLevel.level;
        responsePending = false;
        if (!connected) {
            return;
        }

        o();
        c_2 conn = connection;
        if (conn != null) {
            a_2 mgr = manager;
            if (mgr != null && conn.k == c_2.c_3.STATUS_CONNECTED) {
                int sizeToWrite = data.length;
                if (mgr.c()) {
                    a_2.d("send data:" + sizeToWrite);
                    if (conn != null && mgr.d != null && conn.a()) {
                        f_2.b_2 connections = mgr.d.e.c;
                        a_2.d("write data in Connections:" + sizeToWrite);
                        if (sizeToWrite > 0) {
                            e_2 connectionThread = connections.a(conn);
                            if (connectionThread != null) {
                                try {
                                    // Only the first min(length, 1024) bytes go into
                                    // connectionThread.l, while the stream write sends the whole
                                    // array. For example, a 1500-byte request copies 1024 bytes
                                    // and writes 1500.
                                    int min = Math.min(sizeToWrite, 1024);
                                    System.arraycopy(data, 0, connectionThread.l, 0, min);
                                    a_2.d("write data in Connections's ConnectionThread:"
                                            + sizeToWrite);
                                    connectionThread.i.write(data, 0, sizeToWrite);
                                    connectionThread.i.flush();
                                } catch (IOException e) {
                                    // A failed write posts message 32, carrying connectionThread.b
                                    // and the exception text, to handler j instead of throwing.
                                    Message message = connectionThread.j.obtainMessage(32);
                                    message.obj = connectionThread.b;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("exception", e.getMessage());
                                    message.setData(bundle);
                                    connectionThread.j.sendMessage(message);
                                    a_2.d("Exception during write");
                                }
                            }
                        }
                    }
                }
                // This is reached whenever the manager exists and the status check passed, whether
                // or not the write branch ran.
                responsePending = true;
                ByteUtils.toHexString(data);
                int sentLogLevel = LogLevel.level;
            }
        }
    }

    /**
     * Nothing happens without a manager. With a connection, the method waits 100 ms, removes it
     * through manager.d.e under manager.d's monitor when mgr.c() is true, nulls the field in
     * either case, and waits 300 ms.
     */
    public final void closeConnection() {
        int logLevel = LogLevel.level;
        if (manager == null) {
            return;
        }
        if (connection != null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            a_2 mgr = manager;
            c_2 conn = connection;
            if (mgr.c() && conn != null) {
                b_2 b2bis = mgr.d;
                synchronized (b2bis) {
                    b2bis.e.b(conn);
                }
            }
            int closedLogLevel = LogLevel.level;
            connection = null;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
