/*
 * Maintains one Bluetooth connection and reassembles the device's byte replies in a shared
 * 10240-byte receive buffer. l() bonds to the device if needed, waits for the shared state d_2.a
 * to become CONNECTED, then starts a c_2 thread that passes incoming bytes to DataListener.b. That
 * callback appends to receiveBuffer and raises receiveLength, which the polling readers
 * readDpPacket and readFrame watch until a whole packet is present. x() clears the buffer and
 * sends each request as hex text, so a request and the wait for its reply must follow each other
 * in that order. p() or q() set b, which ends every wait loop early.
 */
package app.audio.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dspread.xpos.r0_2;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.payment.ByteUtils;
import app.transport.TransportUtils;
import util.Setup;

/**
 * Reads and writes the inherited flags b, d, e, f and s and the field r without declaring them
 * here, so their meaning is set by the superclass.
 */
public class BluetoothChannel2 extends r0_2 {
    public static BluetoothChannel2 instance;
    public com.dspread.xpos.bluetoothUtil.c_2 commThread;
    public com.dspread.xpos.bluetoothUtil.c_2.a_2 listener = null;
    /**
     * Static, so the result of the most recent connect attempt is visible across instances; l()
     * returns it.
     */
    public static boolean connected = false;
    /**
     * Holds the sockets opened by successful connects; disconnect() closes each one and empties
     * the set.
     */
    public Set<BluetoothSocket> sockets = new HashSet<>();
    public String deviceAddress = "";
    /**
     * Set by sendText once a non-empty string is passed on; readDpPacket returns nothing until it
     * is true, and readFrame also needs it or e.
     */
    public volatile boolean writing = false;
    /**
     * Written by the listener thread and polled by the readers, hence volatile; appends that would
     * pass 10240 bytes are dropped.
     */
    public volatile byte[] receiveBuffer;
    /**
     * Count of valid bytes at the start of receiveBuffer; o() sets it back to 0 before each
     * request.
     */
    public volatile int receiveLength = 0;
    /**
     * Whole-frame length computed by the listener as low byte + high byte * 256 + 4.
     */
    public int packetLength = 0;
    public int lastLength = 0;
    /**
     * Last complete frame assembled by the listener; an empty array means none is ready.
     */
    public byte[] frameData = new byte[0];
    /**
     * When true, x() splits requests into 128-byte pieces; when false it sends the whole request
     * in one call.
     */
    public boolean chunkedWrite = true;


    public Object lock = new Object();

    /**
     * Waits for one packet laid out as 12 bytes of framing plus a data part and returns a copy, or
     * an empty array when nothing was sent, the link drops, b is set, the header or checksum is
     * wrong, or too many bytes arrive.
     */
    public final byte[] readDpPacket() {
        byte[] data = new byte[0];
        try {
            // Nothing was sent, so no reply is awaited.
            if (!writing) {
                int parseDataInfo = Constants.DEFAULT_STATE;
                return data;
            }

            int dataLength = 0;
            byte[] length = new byte[2];
            while (isConnected()) {
                // b is checked on every pass, so p() can end this busy loop.
                if (b) {
                    return new byte[0];
                }
                // A zero first byte means o() has cleared the buffer and no reply has started yet.
                if (receiveBuffer[0] == 0) {
                    continue;
                }
                // s is false while the listener callback has just found a mismatched first byte,
                // so reading waits for that callback to finish.
                if (!s) {
                    continue;
                }
                // Six bytes are the least needed to check both header bytes and read the length
                // field.
                if (receiveLength >= 6) {
                    if (receiveBuffer[0] != 68) {
                        byte t = receiveBuffer[0];
                        int parseDataInfo = Constants.DEFAULT_STATE;
                        return new byte[0];
                    }

                    if (receiveBuffer[1] != 80) {
                        byte t = receiveBuffer[1];
                        int parseDataInfo = Constants.DEFAULT_STATE;
                        return new byte[0];
                    }

                    // The data length is the two bytes at offsets 4 and 5, converted together by
                    // ByteUtils.toInt.
                    int j = 4;
                    for (int k = 0; k < 2; ++k) {
                        if (b) {
                            int parseDataInfo = Constants.DEFAULT_STATE;
                            return new byte[0];
                        }
                        length[k] = receiveBuffer[j++];
                    }
                    dataLength = ByteUtils.toInt(length);
                    // Framing plus data is the full size; more bytes than that cannot be one
                    // packet.
                    if (receiveLength > 12 + dataLength) {
                        return new byte[0];
                    }
                }

                int inpPckOffset;
                // The packet is 12 bytes of framing plus the data, e.g. a data length of 3 means
                // 15 bytes. A packet with no data is complete at exactly 12 bytes. Until the
                // received count equals that total exactly, the loop keeps waiting; a count past
                // it gives up above with an empty packet.
                if ((receiveLength >= 13 || dataLength == 0) && receiveLength == (inpPckOffset = 12 + dataLength)) {
                    data = new byte[inpPckOffset];
                    System.arraycopy(receiveBuffer, 0, data, 0, inpPckOffset);
                    ByteUtils.toHexString(data);
                    int parseDataInfo = Constants.DEFAULT_STATE;
                    // The checksum at index 11 is the XOR of every other byte; e.g. bytes 68, 80,
                    // 0 and nine zero bytes XOR to 20, so data[11] must be 20.
                    byte lrcb = 0;
                    for (int i = 0; i < data.length; ++i) {
                        if (i == 11) {
                            continue;
                        }
                        lrcb ^= data[i];
                    }
                    byte b12 = data[11];
                    int parseDataInfo2 = Constants.DEFAULT_STATE;
                    if (lrcb != data[11]) {
                        return new byte[0];
                    }

                     return data;
                }
            }
            int parseDataInfo = Constants.DEFAULT_STATE;

        } catch (Exception exception) {
            exception.toString();
            int parseDataInfo = Constants.DEFAULT_STATE;
            data = new byte[0];
            exception.printStackTrace();
        }
        return data;
    }

    /**
     * Waits for one frame whose first byte is 0x4D and whose length comes from bytes 1 and 2,
     * returning it or an empty array.
     */
    public final byte[] readFrame() {
        byte[] frame = new byte[0]; // Result holder
        try {
            // Without e or writing there is no request whose answer could arrive.
            if (!e && !writing) { // Check the state flags
                return frame; // Return empty frame if conditions are not met
            }

            int lastResponseLength = 0; // Keeps track of the previous length of received data

            // Polls receiveLength with no pause until a full frame arrives, the link drops, b is
            // set, or the header or length rules fail.
            while (true) {
                if (!isConnected()) {
                    return new byte[0]; // Return an empty frame if not connected
                }

                int numRead = receiveLength; // Number of bytes received so far
                if (numRead > 0 && numRead != lastResponseLength) {
                    byte[] responseBuffer = new byte[numRead];
                    System.arraycopy(receiveBuffer, 0, responseBuffer, 0, numRead); // Copy received data
                }

                // Check if the received data contains enough bytes for header information
                if (numRead > 3) {
                    // Four bytes are needed before the header and both length bytes can be read.
                    if (receiveBuffer[0] == 0x4D) { // Magic number to validate the frame header
                        // Low length byte, read as unsigned
                        int lengthLow = receiveBuffer[2];
                        // Java bytes are signed, so a raw 0xC8 reads as -56 and becomes 200 here.
                        if (lengthLow < 0) {
                            lengthLow += 256;
                        }

                        // Check if the full frame (header + message) has been received
                        int expectedFrameLength =  OffsetCalc.computeOffset(receiveBuffer[1] , 256 , lengthLow,  4);

                        // OffsetCalc.computeOffset receives the high byte, 256, the unsigned low
                        // byte and 4; its result must equal the received count exactly to finish.
                        if (expectedFrameLength == numRead) {
                            // If the expected length matches the actual number of bytes, read the full frame
                            frame = new byte[expectedFrameLength];
                            System.arraycopy(receiveBuffer, 0, frame, 0, expectedFrameLength);
                            break; // Exit the loop since the frame has been successfully read
                        } else if (expectedFrameLength < numRead) {
                            // More bytes than the frame length: give up with an empty frame
                            break;
                        }
                    } else {
                        // Invalid frame header: give up with an empty frame
                        break;
                    }
                }

                // Remembers the count so the copy above runs only when new bytes have arrived.
                lastResponseLength = numRead; // Update the last response length

                if (b) {
                    return new byte[0]; // Cancel if a termination signal is detected
                }
            }
        } catch (Exception exception) {
            // Handle exceptions (e.g., connection issues, parsing errors)
            frame = new byte[0]; // Return empty frame on error
            exception.printStackTrace(); // Log error information for debugging
        }

        ByteUtils.toHexString(frame);

        return frame; // Return the successfully read frame or an empty frame if an error occurred
    }

    /**
     * Sizes the receive buffer to 10240 bytes, the limit the listener checks before each append.
     */
    public BluetoothChannel2(){
        Setup.init();
        this.listener = null;
        this.receiveBuffer = new byte[10240];
        this.receiveLength = 0;
        this.packetLength = 0;
        this.lastLength = 0;
        this.frameData = new byte[0];
        this.chunkedWrite = true;
        // On "ACTION_CONNECT_SUCCESS" the receiver's code would set the shared state to CONNECTED;
        // the object is created here and not kept in any field.
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("ACTION_CONNECT_SUCCESS".equals(action)) {
                    com.dspread.xpos.bluetoothUtil.d_2.a = com.dspread.xpos.bluetoothUtil.d_2.a_2.CONNECTED;
                } else if ("ACTION_DATA_TO_GAME".equals(action)) {
                    int parseDataInfo = Constants.DEFAULT_STATE;
                }
            }
        };
        // Every c_2 thread started by l() is given this listener, so incoming bytes and state
        // changes land in this instance.
        this.listener = new DataListener();
    }

    /**
     * The connection state is the static d_2.a, shared across instances, not the connected field.
     */
    public boolean isConnected() {
        return com.dspread.xpos.bluetoothUtil.d_2.a == com.dspread.xpos.bluetoothUtil.d_2.a_2.CONNECTED;
    }

    /**
     * Returns false for an empty string and true otherwise, even when no commThread exists to
     * carry the text.
     */
    public final boolean sendText(String stringindex) {
        this.writing = false;
        if (stringindex.length() > 0) {
            if (this.commThread != null) {
                this.commThread.b(stringindex);
            }
            this.writing = true;
        }
        return this.writing;
    }

    @Override
    public boolean i() {
        return (com.dspread.xpos.bluetoothUtil.d_2.a == com.dspread.xpos.bluetoothUtil.d_2.a_2.CONNECTED);
    }

    @Override
    public String j() {
        return this.deviceAddress;
    }

    /**
     * Connects to deviceAddress and returns the outcome; it fails at once if the adapter is off or
     * no address is set, and returns true without reconnecting if the state is already CONNECTED.
     */
    @Override
    public boolean l() {
        boolean isPadAdvancedVersion = false;
        com.dspread.xpos.bluetoothUtil.d_2.a_2 connStateTmp = com.dspread.xpos.bluetoothUtil.d_2.a_2.CONNECTED;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            return false;
        }
        if (this.deviceAddress != null && !"".equals(this.deviceAddress)) {
            if (com.dspread.xpos.bluetoothUtil.d_2.a == connStateTmp) {
                BluetoothChannel2.connected = true;
                return true;
            }
            // A new attempt drops sockets from earlier ones and clears the stop flag b so the wait
            // below can run.
            this.sockets.clear();
            b = false;
            BluetoothDevice device = adapter.getRemoteDevice(this.deviceAddress);
            // Bonding runs only when f is set and the model is not one of the two listed; any
            // exception in this block is caught and the connect still goes ahead.
            if (f) {
                boolean hasBond = false;
                boolean hasBondFlag = false;
                try {
                    String model = Build.MODEL;
                    // Skip bonding on these models
                    if (model.equals("HUAWEI D2-6070") || model.equals("Lenovo A798t")) {
                        isPadAdvancedVersion = true;
                    }
                    if (!isPadAdvancedVersion) {
                        int parseDataInfo = Constants.DEFAULT_STATE;
                        // try to bond
                        int triedTimes = 0;
                        // Up to 120 passes; states 12, 11 and 10 are Android's BONDED, BONDING and
                        // NONE, and the passes that sleep take 500 ms each, giving at most about a
                        // minute of waiting.
                        while (triedTimes < 120 && !hasBond) {
                            if (device.getBondState() == 12) {
                                int parseDataInfo2 = Constants.DEFAULT_STATE;
                                hasBond = true;
                                hasBondFlag = false;
                            } else if (device.getBondState() == 11) {
                                // Bonding
                                try {
                                    int parseDataInfo2 = Constants.DEFAULT_STATE;
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            } else if (device.getBondState() == 10) {
                                // Not bonded
                                try {
                                    // Returning to NONE after a bond request was already made ends
                                    // bonding; the connect is still tried.
                                    if (hasBondFlag) {
                                        int parseDataInfo2 = Constants.DEFAULT_STATE;
                                        break;
                                    }
                                    int parseDataInfo2 = Constants.DEFAULT_STATE;
                                    TransportUtils.createBond(device);
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    hasBondFlag = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            triedTimes++;
                        }
                    }
                } catch (Exception e) {
                }

            }

            // CONNECTING is set before the a_2 thread starts, so the wait below does not see an
            // old NOCONNECT and a later state change counts as that thread's result.
            com.dspread.xpos.bluetoothUtil.d_2.a = com.dspread.xpos.bluetoothUtil.d_2.a_2.CONNECTING;
            new com.dspread.xpos.bluetoothUtil.a_2(device).start();
            int waitTimes = 0;
            // Checks about once per millisecond for CONNECTED, CONNECTED_FAIL, a set b, or the
            // pass limit.
            while (true) {
                if (com.dspread.xpos.bluetoothUtil.d_2.a != com.dspread.xpos.bluetoothUtil.d_2.a_2.NOCONNECT) {
                    int parseDataInfo = Constants.DEFAULT_STATE;
                    // After a 100 ms pause, the socket in a_2.h is handed to a new c_2 thread with
                    // this instance's listener and recorded for disconnect().
                    if (com.dspread.xpos.bluetoothUtil.d_2.a == connStateTmp) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        this.commThread = new com.dspread.xpos.bluetoothUtil.c_2(com.dspread.xpos.bluetoothUtil.a_2.h, this.listener);
                        this.commThread.i = true;
                        this.commThread.start();
                        BluetoothChannel2.connected = true;
                        this.sockets.add(com.dspread.xpos.bluetoothUtil.a_2.h);
                        break;
                    }

                    if (com.dspread.xpos.bluetoothUtil.d_2.a == com.dspread.xpos.bluetoothUtil.d_2.a_2.CONNECTED_FAIL) {
                        BluetoothChannel2.connected = false;
                        break;
                    }
                }

                // b set by p() cancels the attempt as a failure.
                if (b) {
                    BluetoothChannel2.connected = false;
                    break;
                }

                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The post-increment ends the wait on the pass where waitTimes was 20000, after
                // 20001 sleeps of at least 1 ms each, so at least about 20 seconds.
                if (waitTimes++ >= 20000) {
                    BluetoothChannel2.connected = false;
                    break;
                }
            }

            // Each failed attempt goes through disconnect(), which acts only when deviceAddress
            // and commThread are both set.
            if (!BluetoothChannel2.connected) {
                this.disconnect();
            }

            return BluetoothChannel2.connected;
        }

        return false;
    }

    /**
     * Resets the receive state before a new request; zeroing the first four bytes removes an old
     * header the readers would otherwise see at index 0.
     */
    @Override
    public void o() {
        this.receiveLength = 0;
        for (int i = 0; i < 4; ++i) {
            this.receiveBuffer[i] = 0;
        }

    }

    /**
     * Sets b so every loop above returns, and marks the link not connected without closing
     * sockets.
     */
    @Override
    public void p() {
        int parseDataInfo = Constants.DEFAULT_STATE;

        b = true;

        if (BluetoothChannel2.connected) {
            synchronized (this.lock) {
                BluetoothChannel2.connected = false;
            }
        }
    }

    /**
     * Stops every wait first, then closes the thread and the sockets.
     */
    @Override
    public void q() {
        this.p();
        this.disconnect();
    }

    /**
     * A null or empty address means stop, disconnect and forget the device; any other value is
     * only stored until l() uses it.
     */
    @Override
    public void r(String address) {
        int parseDataInfo = Constants.DEFAULT_STATE;
        if ((address == null || (("".equals(address))))) {
            this.p();
            BluetoothChannel2.connected = false;
            this.disconnect();
            this.deviceAddress = "";
            return;
        }

        this.deviceAddress = address;
    }

    /**
     * d chooses the 12-byte-framed packet reader; otherwise the 0x4D frame reader is used.
     */
    @Override
    public byte[] w() {
        byte[] result;
        try {
            if (d) {
                int parseDataInfo = Constants.DEFAULT_STATE;
                result = this.readDpPacket();
                return result;
            }
            result = this.readFrame();
        } catch (Exception exception) {
            result = new byte[0];
        }
        return result;
    }

    /**
     * Clears old reply bytes and sets e to false before sending, so later bytes are taken as the
     * answer to this request.
     */
    @Override
    public void x(byte[] bytes) {
        this.o();
        int parseDataInfo = Constants.DEFAULT_STATE;
        this.e = false;

        ByteUtils.toHexString(bytes);

        if (!chunkedWrite) {
            String s2 = ByteUtils.toHexString(bytes);
            this.sendText(s2);
        } else {
            int count = bytes.length;
            // Chunked sends require 1 to 1024 bytes; an empty or longer request sends nothing.
            if (count != 0 && count <= 1024) {
                int packageCount = count / 128; // all content could be in several packages calculate how many packages
                int offset = 0;
                while (packageCount-- != 0) {
                    byte[] buffer = new byte[128];
                    System.arraycopy(bytes, offset, buffer, 0, 128);
                    String s2 = ByteUtils.toHexString(buffer);
                    // A failed send ends the request before the rest of it is sent.
                    if (!this.sendText(s2)) {
                        return;
                    }

                    count -= 128;
                    offset += 128;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e_1) {
                        e_1.printStackTrace();
                    }
                }

                // The remainder after whole chunks, e.g. a 300-byte request sends 128, 128 and
                // then these 44 bytes.
                if (count != 0) {
                    byte[] buffer = new byte[count];
                    System.arraycopy(bytes, offset, buffer, 0, count);
                    String s2 = ByteUtils.toHexString(buffer);
                    this.sendText(s2);
                }
            }
        }
    }

    /**
     * Needs a set deviceAddress and a live commThread; otherwise it does nothing at all.
     */
    public final void disconnect() {
        if (this.deviceAddress != null && !"".equals(this.deviceAddress) && this.commThread != null) {
            try {
                Thread.sleep(150);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }

            // The thread's i flag is cleared and its a() is called before the shared state becomes
            // DISCONNECTED.
            this.commThread.i = false;
            this.commThread.a();
            com.dspread.xpos.bluetoothUtil.d_2.a = com.dspread.xpos.bluetoothUtil.d_2.a_2.DISCONNECTED;
            this.commThread = null;
            // Close failures are printed and the loop goes on, so every socket gets a close
            // attempt.
            for (BluetoothSocket socket : this.sockets) {

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException iOException1) {
                        iOException1.printStackTrace();
                    }
                }

            }

            this.sockets.clear();

            // Clearing the address means a later l() returns false until r() sets one again.
            this.deviceAddress = "";
            try {
                Thread.sleep(200);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }

        }

    }

    /**
     * Called from the c_2 thread with state changes and incoming bytes; it writes receiveBuffer
     * while the readers poll it.
     */
    public class DataListener implements com.dspread.xpos.bluetoothUtil.c_2.a_2 {
        @Override
        public void a(com.dspread.xpos.bluetoothUtil.d_2.a_2 state) {
            // A failed connect is reported to r through t0() only when r is set.
            if (state == com.dspread.xpos.bluetoothUtil.d_2.a_2.CONNECTED_FAIL && r != null) {
                r.t0();
            }

        }

        @Override
        public void b(byte[] data, int length) {
            // Bytes are appended at the current end of the buffer; a chunk that would pass 10240
            // bytes is skipped entirely.
            int writeStart = receiveLength;
            if (writeStart + length <= 10240) {
                System.arraycopy(data, 0, receiveBuffer, writeStart, length);

                byte firstByte = data[0];
                int writePos = receiveLength;
                byte storedByte = receiveBuffer[writePos];
                int parseDataInfo = Constants.DEFAULT_STATE;
                // s goes false when the first new byte and the buffer cell at the write position
                // differ, and is set true again at the end of the callback.
                if (data[0] != receiveBuffer[writePos]) {
                    s = false;
                }

                // The count rises only after the copy, so a reader never sees a length covering
                // bytes not yet written.
                receiveLength = writePos + length;
                byte[] tmpData = new byte[length];
                System.arraycopy(data, 0, tmpData, 0, length);
                String data_tmp = ByteUtils.toHexString(tmpData);
                // While e is set, frames are parsed here on the listener thread rather than by
                // readFrame.
                if (e) {
                    b = false;
                    byte[] frame;

                    parse:
                    {
                        try {
                            if (!isConnected()) {
                                frame = null;
                                break parse;
                            }
                            int nowLength = receiveLength;
                            if (nowLength > 0 && nowLength != lastLength) {
                                byte[] tmpBuf = new byte[nowLength];
                                System.arraycopy(receiveBuffer, 0, tmpBuf, 0, nowLength);
                            }

                            lastLength = nowLength;
                            // The outcome is null when disconnected, a one-byte array when more
                            // bytes than the frame arrived, or frameData, which is empty unless a
                            // complete frame was copied.
                            if (nowLength > 3) {
                                if (receiveBuffer[0] != 77) {
                                    // keep whatever frame was stored before
                                    frame = frameData;
                                    break parse;
                                }

                                // The frame length is low + high * 256 + 4; e.g. bytes 0x4D, 0x00,
                                // 0x10 give 16 + 0 + 4 = 20 bytes.
                                int offset_one = (byte) receiveBuffer[2];
                                packetLength = (offset_one < 0 ? offset_one + 256 : offset_one);
                                packetLength += receiveBuffer[1] * 256;
                                packetLength += 4;
                                if (packetLength == nowLength) {
                                    frameData = new byte[nowLength];
                                    //get the content
                                    System.arraycopy(receiveBuffer, 0, frameData, 0, nowLength);
                                } else if (packetLength < nowLength) {
                                    // more bytes received than the frame length
                                    frame = new byte[1];
                                    break parse;
                                }
                            }

                            if (b) {
                                frameData = new byte[0];
                            }
                        } catch (Exception exception) {
                            frameData = new byte[0];
                            exception.printStackTrace();
                        }
                        frame = frameData;
                    }

                    // Null, empty and one-byte outcomes all clear the receive state through o()
                    // and deliver nothing.
                    if (frame == null) {
                        int stateTemp = Constants.DEFAULT_STATE;
                        o();
                    } else if (frame.length == 0) {
                        int stateTemp = Constants.DEFAULT_STATE;
                        o();
                    } else if (frame.length == 1) {
                        int stateTemp = Constants.DEFAULT_STATE;
                        o();
                    } else {
                        int stateTemp = Constants.DEFAULT_STATE;

                        // e is cleared and all counters reset before delivery, so bytes arriving
                        // meanwhile are not parsed as another frame.
                        e = false;
                        packetLength = 0;
                        lastLength = 0;
                        frameData = new byte[0];
                        o();

                        // y() turns the bytes into a Frame; parsing goes on only when it is
                        // non-null and its u() is false.
                        com.dspread.xpos.r0_2.Frame fm = y(frame);
                        if (fm != null && !fm.u()) {
                            // Offset 2 is the category, offset 3 the data length N, the data fills
                            // offsets 4 to 3+N, offset 4+N holds the extra length M, and the extra
                            // bytes start at 5+N; e.g. N = 3 puts the data at 4-6, M at 7 and the
                            // extra from 8.
                            int usefulPacketCategory = ByteUtils.toInt(fm.l(2, 1));
                            int usefulPacketLength = ByteUtils.toInt(fm.l(3, 1));
                            String usefulPacketData = new String(fm.l(4, usefulPacketLength));
                            int usefulPacketStartPos = 4 + usefulPacketLength;
                            int usefulExtendedCategoryLength = 1 + usefulPacketStartPos;
                            String usefulExtendedCategory = ByteUtils.toHexString(fm.l(usefulExtendedCategoryLength, ByteUtils.toInt(fm.l(usefulPacketStartPos, 1))));
                            if (r != null) {
                                // Category, text data and extra bytes as hex go to r through n0()
                                // only when r is set.
                                r.n0(usefulPacketCategory, usefulPacketData, usefulExtendedCategory);
                            }

                            ByteUtils.toHexString(frame);

                            // e is set again only after a frame is delivered, so later frames are
                            // parsed here too.
                            e = true;
                        }
                    }
                }
            }

            // Runs after every callback, including a skipped append, so a reader waiting on s can
            // go on.
            s = true;
        }
    }
}
