/*
 * Implements the same link methods for an OTG path that is driven mostly by flags. l() and i()
 * report the static running flag, and p() and q() stop the link by marking the held connection
 * STOPPING and dropping it. x() resets the receive buffer and flags without sending the data, and
 * w() returns an empty array on every path.
 */
package app.audio.link;

import android.text.TextUtils;

import com.dspread.xpos.r0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.payment.ByteUtils;

public class OtgConnection extends r0_2 {

    /**
     * The flag is static, so every instance shares it. l() and i() report it, and stop() clears
     * it.
     */
    public static boolean running;
    public static OtgConnection instance;
    public Object lock = new Object();
    public com.dspread.xpos.otg.a_2 otgConnection = null;
    public byte receiveBuffer[] = new byte[10 * 1024];
    public int receivedLength = 0;
    public boolean busy = false;
    public final com.dspread.xpos.otg.a_2.a_3 stateListener = new com.dspread.xpos.otg.a_2.a_3() {};
    public int retryCount = 0;
    public int errorCount = 0;
    public byte[] pendingData = new byte[0];
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public String j() {
        return null;
    }

    @Override
    public void r(String address) {
    }

    @Override
    public boolean i() {
        return running;
    }

    @Override
    public boolean l() {
        int logLevel = LogLevel.level;
        // Only reports running and never starts a link, so it returns false unless running was
        // already set.
        boolean ready = running;
        if (ready) {
            return ready;
        }
        running = false;
        return false;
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
        int logLevel = LogLevel.level;
        // The inherited b is set first, and the stop then runs under lock.
        b = true;

        synchronized (lock) {
            stop();
            running = false;
        }
    }

    @Override
    public void q() {
        stop();
    }

    @Override
    public byte[] w() {
        try {
            if (d) {
                int logLevel = LogLevel.level;
                return new byte[0];
            }
            return readData();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Override
    public void x(byte[] data) {
        int logLevel = LogLevel.level;
        // Clears the inherited e and busy and rewinds the buffer through o(). The data is only
        // hex-formatted.
        e = false;
        if (!TextUtils.isEmpty(ByteUtils.toHexString(data))) {
            ByteUtils.toHexString(data);
        }
        ByteUtils.toHexString(data);
        o();
        busy = false;
    }

    public final void stop() {
        requestStop();
        running = false;
    }

    public final void requestStop() {
        // The state is set under the connection's own monitor, and errors are ignored. The
        // reference is then dropped, so later calls do nothing.
        com.dspread.xpos.otg.a_2 connection = otgConnection;
        if (connection != null) {
            try {
                synchronized (connection) {
                    connection.a = com.dspread.xpos.otg.a_2.b_2.STOPPING;
                }
            } catch (Exception e) {
            }
            otgConnection = null;
        }
    }

    /**
     * Every path returns an empty array, whatever e and busy hold.
     */
    public final byte[] readData() {
        byte[] result = new byte[0];
        try {
            if (!this.e && !busy) {
                return result;
            }
            return new byte[0];
        } catch (Exception e) {
            byte[] empty = new byte[0];
            e.printStackTrace();
            ByteUtils.toHexString(empty);
            return empty;
        }
    }
}
