/*
 * Parses printer replies into messages for a caller's Handler, using a state machine whose state
 * names the reply it expects. handleMessage receives raw reads (what 2), reports a leading 4-byte
 * status header when it changes, and passes the rest to processBytes. Other whats are relayed or
 * start the init sequence. processBytes either buffers bytes until a framed reply is complete, or
 * treats one read as the whole reply, then posts a result and mostly returns to state 0.
 * resetState, called through PrinterController, sets the state before a command is written, and
 * some states chain further commands.
 */
package printer;

import ce.TrackData;
import app.payment.ByteUtils;
import ee.PrinterCommands;
import config.Config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public final class PrinterMessageHandler extends Handler {
    public PrinterController controller;
    /**
     * Accumulates multi-read replies for the buffered states. It holds 1024 bytes and is cleared
     * after each matched reply or on resetState.
     */
    public ByteBuffer buffer;
    /**
     * Default status bytes. lastStatus starts as a copy, so a first status header equal to these
     * is not reported.
     */
    public final byte[] header = {0x10,0,0,0xf};
    public byte[] lastStatus = new byte[4];
    public int state;
    /**
     * Bits gathered across the two one-byte replies of states 3 and 4. They are cleared once
     * reported.
     */
    public int statusFlags;
    /**
     * Caller's handler that receives every result. Results carry controller.deviceType as obj.
     */
    public Handler handler;
    public TrackData trackData;

    static {
        int value = Config.value;
    }

    /**
     * Binds to the calling thread's looper. Apart from that, the setup matches the looper
     * constructor.
     */
    public PrinterMessageHandler(PrinterController controller,Handler handler) {
        super();
        int i;
        this.controller = controller;
        this.handler = handler;
        this.state = 0;
        this.trackData = new TrackData();
        i = 0;
        while(i < this.lastStatus.length) {
            this.lastStatus[i] = this.header[i];
            i++;
        }

        this.buffer = ByteBuffer.allocate(1024);
    }

    public PrinterMessageHandler(PrinterController controller, Handler handler, Looper looper) {
        super(looper);
        this.controller = controller;
        this.handler = handler;
        this.state = 0;
        this.trackData = new TrackData();

        for(int i = 0; i < this.lastStatus.length; ++i) {
            this.lastStatus[i] = this.header[i];
        }

        this.buffer = ByteBuffer.allocate(1024);
    }
    
    /**
     * Buffered states re-check the whole accumulated reply on every call, so a frame split over
     * several reads matches once its last byte arrives. Single-read states act on data alone.
     */
    public void processBytes(byte[] data) {
        byte[] slice;
        Message message;
        Bundle b;

        // states answered by a single reply are not collected in the buffer
        if (this.state != 1 && this.state != 3 && this.state != 4 && this.state != 7 && this.state != 10 && this.state != 11) {
            // unmatched bytes are dropped once the buffer would overflow
            if (data.length > this.buffer.remaining()) {
                ((Buffer) this.buffer).clear();
            }
            // After a clear, a read larger than 1024 bytes is still cut to the free space.
            this.buffer.put(data, 0, Math.min(data.length, this.buffer.remaining()));
        }

        switch(state) {
            // Idle state. It scans the buffer for card track data, where each track is framed by
            // its start marker and by its end marker followed by CR LF.
            case 0: {
                TrackData trackData = this.trackData;
                slice = ByteUtils.slice(this.buffer.array(),0,this.buffer.position());
                boolean found = false;
                int offset = 0;
                byte[][] byteArray = new byte[3][];
                for(int track = 0;track < 3 ;track++) {
                    String str2 = trackData.startMarkers[track];
                    if (str2 != null) {
                        String str = trackData.endMarkers[track];
                        if (str != null) {
                            byte[] bStart = str2.getBytes();
                            byte[] bEnd = str.getBytes();
                            // end marker followed by CR LF
                            ByteBuffer byteBuffer = ByteBuffer.allocate((bEnd.length + 2));
                            byteBuffer.put(bEnd);
                            byteBuffer.put(new byte[]{
                                    0xd,
                                    0xa});
                            // Each search starts at offset, past the previous track's end framing,
                            // so tracks are only found in order 1, 2, 3.
                            int start = trackData.find(slice, offset, slice.length, bStart);
                            // When start is below offset, this track is skipped and found keeps
                            // the value set by an earlier track.
                            if (start >= offset) {
                                int end = trackData.find(slice, offset, slice.length, byteBuffer.array());
                                if (end > 0) {
                                    // The track is the bytes after the start marker up to, but not
                                    // including, the end marker.
                                    byteArray[track] = Arrays.copyOfRange(slice, start + bStart.length, end);
                                    trackData.tracks[track] = byteArray[track];
                                    // Skips the end marker and CR LF. For example, end 10 with a
                                    // 3-byte end marker gives capacity 5 and offset 15.
                                    offset = (byteBuffer.capacity() + end);
                                    found = true;
                                } else {
                                    found = false;
                                }
                            }
                        }
                    }
                }

                // found reflects the last track whose start marker matched, so an unmatched end on
                // a later track suppresses the report for earlier ones.
                if(found) {
                    // Uses what 2 and arg1 14. Tracks not matched in this read keep whatever
                    // trackData.tracks already held.
                    Message msg = this.obtainMessage(2,14,-1,this.controller.deviceType);
                    Bundle data2 = new Bundle();
                    byte[][] abyte = this.trackData.tracks;
                    data2.putByteArray("msr_track1",abyte[0]);
                    data2.putByteArray("msr_track2",abyte[1]);
                    data2.putByteArray("msr_track3",abyte[2]);
                    msg.setData(data2);
                    this.handler.sendMessage(msg);
                    ((Buffer) this.buffer).clear();
                }
                break;
            }
            case 1: {
                // Single-read state entered after END_COMMAND. Only a reply that trims to this
                // exact string returns to idle and posts what 8, and other replies leave the state
                // at 1.
                String p=(new String(data)).trim();
                if(p.equals("_Zebra Technologies")) {
                        this.state = 0;
                        this.handler.obtainMessage(8, this.controller.deviceType).sendToTarget();
                }

                break;
            }
            case 15: {
                // Requires exactly 4 buffered bytes of the form 55, 69, value, 0. The third byte
                // is sent as arg2.
                if(this.buffer.position() == 4 && this.buffer.get(0) == 55 && this.buffer.get(1) == (byte)69 && this.buffer.get(3) == 0) {
                    int value = this.buffer.get(2);
                    this.state = 0;
                    message = this.handler.obtainMessage(2, 15, value, this.controller.deviceType);
                    message.sendToTarget();
                    ((Buffer) this.buffer).clear();
                }
                break;
            }
            case 5: {
                int j = 0;
                // The reply must start with 0x5f and end with a 0 byte. The bytes between are
                // copied up to the first 0.
                if(this.buffer.position() > 0 && this.buffer.get(0) == 0x5f) {
                    if(this.buffer.get(this.buffer.position()-1) == 0) {
                        this.state = 0;
                        // Slots left unfilled after an early 0 stay 0, and trim strips them from
                        // the string.
                        slice = new byte[this.buffer.position() - 1];
                        j = 1;
                        while(j < this.buffer.position()) {
                            if (this.buffer.get(j) == 0) {
                                break;
                            }
                            slice[j - 1] = this.buffer.get(j);
                            ++j;
                        }
                        String t = (new String(slice)).trim();
                        message = this.handler.obtainMessage(2, 5, -1, this.controller.deviceType);
                        b = new Bundle();
                        b.putString("printer_id", t) ;
                        message.setData(b);
                        this.handler.sendMessage(message);
                        ((Buffer) this.buffer).clear();
                    }
                }
                break;
            }
            case 9: {
                ArrayList<Integer> codes;
                // Waits for at least 4 bytes, framed as 0x37 0x72 0x40 and ending in 0. Anything
                // shorter or different keeps buffering.
                if(this.buffer.position() < 4 || this.buffer.get(0) != 0x37 || this.buffer.get(1) != (byte)0x72 || this.buffer.get(2) != 0x40 || this.buffer.get(this.buffer.position() - 1) != 0) {
                    break;
                }

                this.state = 0;
                // Writes the single byte 6 back as soon as the frame matches, before the result is
                // posted.
                this.controller.sendCommand(new byte[]{6},false);

                codes = new ArrayList<>();
                // key codes are sent as pairs of ASCII digits
                int index = 3;
                while(index < this.buffer.position() -1 && this.buffer.get(index) != 0) {
                    // Each digit pair gives one code. For example, bytes '0' and '7' give
                    // (0x30-0x30)*10 + 0x37-0x30 = 7.
                    codes.add(Integer.valueOf((this.buffer.get(index) - 0x30) * 10 + this.buffer.get(index + 1) - 0x30));
                    index += 2;
                }

                message = this.handler.obtainMessage(2, 9, -1, this.controller.deviceType);
                // With no codes, the message is still sent, but without a Bundle.
                if(codes.size() > 0) {
                    int[] intArray = new int[codes.size()];
                    for(int i = 0; i < intArray.length; i++) {
                        intArray[i] = codes.get(i);
                    }
                    // Codes are sent in ascending order, whatever order the printer reported them
                    // in.
                    Arrays.sort(intArray);
                    Bundle data2 = new Bundle();
                    data2.putIntArray("nv_image_key_codes", intArray);
                    message.setData(data2);
                }
                this.handler.sendMessage(message);
                ((Buffer) this.buffer).clear();
                break;
            }
            case 19: {
                if(this.buffer.position() > 0 && this.buffer.get(0) == 0x37 && this.buffer.get(1) == (byte)0x81 && this.buffer.get(2) == 0x33 && this.buffer.get(this.buffer.position()-1) == 0) {
                    // The last step of the 17, 18, 19 chain stores the third frame, returns to
                    // idle and posts what 1 with arg1 2.
                    this.trackData.setTrack(ByteUtils.slice(this.buffer.array(),0,this.buffer.position()),3);
                    this.state = 0;
                    ((Buffer) this.buffer).clear();
                    message = this.handler.obtainMessage(1, 2, -1, this.controller.deviceType);
                    message.sendToTarget();
                }
                break;
            }
            case 18: {
                // Matches the frame 0x37 0x81 '2' ... 0, stores it as track 2, and then queries
                // the next frame in state 19.
                if(this.buffer.position() > 0 && this.buffer.get(0) == 0x37 && this.buffer.get(1) == (byte)0x81 && this.buffer.get(2) == 0x32 && this.buffer.get(this.buffer.position()-1) == 0) {
                    this.trackData.setTrack(ByteUtils.slice(this.buffer.array(),0,this.buffer.position()), 2);
                    this.state = 19;
                    ((Buffer) this.buffer).clear();
                    this.controller.sendCommand(PrinterCommands.QUERY_VERSION_2, false);
                }
                break;
            }
            case 17: {
                // First step of the chain started from state 13. It matches 0x37 0x81 '1' ... 0,
                // stores it as track 1, and then moves to state 18.
                if(this.buffer.position() > 0 && this.buffer.get(0) == 0x37 && this.buffer.get(1) == (byte)0x81 && this.buffer.get(2) == 0x31 && this.buffer.get(this.buffer.position()-1) == 0) {
                    this.trackData.setTrack(ByteUtils.slice(this.buffer.array(),0,this.buffer.position()),1);
                    this.state = 18;
                    ((Buffer) this.buffer).clear();
                    this.controller.sendCommand(PrinterCommands.QUERY_VERSION_1, false);
                }
                break;
            }
            case 7: {
                // Single-read state. The read bytes are passed on unchanged as direct_io.
                this.state = 0;
                message = this.handler.obtainMessage(2, 7, -1, this.controller.deviceType);
                b = new Bundle();
                b.putByteArray("direct_io", data);
                message.setData(b);
                this.handler.sendMessage(message);
                break;
            }
            case 4: {
                if(data.length == 1) {
                    // Bits 32 and 64 are added only together. For example, a reply of 0x60 adds
                    // 96, and 0x20 adds nothing.
                    if((data[0] & 96) == 96) {
                        this.statusFlags |= 96;
                    }

                    this.state = 0;
                    // The flags gathered from both replies go out as arg2 of what 2 with arg1 2.
                    message = this.handler.obtainMessage(2, 2, this.statusFlags, this.controller.deviceType);
                    message.sendToTarget();
                    this.statusFlags = 0;
                }
                break;
            }
            case 3: {
                // Replies that are not exactly one byte are ignored, and the state stays 3.
                if(data.length == 1) {
                    if((data[0] & 4) == 4) {
                        this.statusFlags |= 4;
                    }

                    if((data[0] & 8) == 8) {
                        this.statusFlags |= 8;
                    }

                    if((data[0] & 32) == 32) {
                        this.statusFlags |= 32;
                    }

                    if((data[0] & 64) == 64) {
                        this.statusFlags |= 64;
                    }

                    // Chains a second status query, whose one-byte reply is finished in case 4.
                    this.state = 4;
                    this.controller.readerHandler.resetState(4);
                    this.controller.connection.write(PrinterCommands.STATUS_REQUEST);
                }
                break;
            }
            case 10: {
                // Any read ends state 10 or 11 and posts what 3 with that state as arg1. The bytes
                // are not inspected.
                this.state = 0;
                message = this.handler.obtainMessage(3, 10, -1, this.controller.deviceType);
                message.sendToTarget();
                break;
            }
            case 11: {
                this.state = 0;
                message = this.handler.obtainMessage(3, 11, -1, this.controller.deviceType);
                message.sendToTarget();
                break;
            }
            case 13: {
                // Decodes the whole backing array, not only the filled part. trim removes trailing
                // zero bytes.
                String response = (new String(this.buffer.array())).trim();
                if(this.buffer.position() > 0 && this.buffer.get(0) == 0x5f && this.buffer.get(this.buffer.position()-1) == 0) {
                    // A reply naming either model starts the 17, 18, 19 query chain. Any other
                    // complete reply disconnects the printer.
                    if(response.indexOf("ZQ110") >= 0 || response.indexOf("EM220II") >= 0) {
                        this.state = 17;
                        this.controller.sendCommand(PrinterCommands.QUERY_MODEL, false);
                    } else {
                        this.state = 0;
                        this.controller.disconnect();
                    }

                    ((Buffer) this.buffer).clear();
                }
                break;
            }
            case 16: {
                // Byte 1 is masked with 255 so it compares as unsigned 0x80. Byte 2 goes out as
                // arg2 as a signed value.
                if(this.buffer.position() >= 4 && this.buffer.get(0) == 0x37 && (this.buffer.get(1) & 255) == 0x80 && this.buffer.get(3) == 0) {
                    this.state = 0;
                    message = this.handler.obtainMessage(2, 16, this.buffer.get(2), this.controller.deviceType);
                    message.sendToTarget();
                    ((Buffer) this.buffer).clear();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Drops any partial reply so that leftover bytes cannot match the newly expected reply.
     */
    public void resetState(int state) {
        this.state = state;
        ((Buffer) this.buffer).clear();
    }

    /**
     * Runs on this handler's looper. what 1 with arg1 2 starts the init query, what 2 carries a
     * read of arg1 bytes in obj, and whats 3, 4, 5, 7, 10 and 12 are relayed to the caller's
     * handler.
     */
    @Override
    public void handleMessage(Message msg) {
        byte[] data;
        Bundle b;
        int flags;
        int what = msg.what;
        switch(what) {
            case 1: {
                int arg1 = msg.arg1;
                if(arg1 == 2) {
                    try {
                        // Blocks this handler's thread for 100 ms before writing INIT_COMMAND,
                        // which delays any other queued messages.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // State 13 makes processBytes check the reply to INIT_COMMAND.
                    this.controller.readerHandler.resetState(13);
                    this.controller.connection.write(PrinterCommands.INIT_COMMAND);
                    break;
                } else {
                    // Other arg1 values are forwarded with obj replaced by deviceType.
                    msg = this.handler.obtainMessage(what, arg1, msg.arg2, this.controller.deviceType);
                    msg.sendToTarget();
                    break;
                }
            }
            case 2: {
                if(msg.arg1 > 0) {
                    data = (byte[])msg.obj;
                    // replies may start with a 4-byte status header
                    boolean hasStatus = false;
                    // A header is recognised by a length of at least 4, byte 1 equal to 0 and byte
                    // 3 equal to 15, the same shape as header.
                    if(msg.arg1 >= 4 && data[1] == 0 && data[3] == 15) {
                        hasStatus = true;
                        byte[] status = ByteUtils.slice(data,0,4);
                        // Only a change from the last seen status is reported, so repeated
                        // identical headers send nothing.
                        if(!Arrays.equals(status,this.lastStatus)) {
                            this.lastStatus = status;
                            flags = 8;
                            // Bit 8 of byte 0 keeps flags at 8; otherwise flags starts from 0.
                            if((status[0] & flags) != flags) {
                                flags = 0;
                            }
                            if((status[0] & 32) == 32) {
                                flags |= 32;
                            }
                            if((status[0] & 64) == 64) {
                                flags |= 64;
                            }
                            // For example, status {0x28,0x20,0,0xf} yields 8|32 from byte 0 and
                            // then 2 from byte 1, so flags is 42.
                            if((status[1] & 32) == 32) {
                                flags |= 2;
                            }
                            if((status[1]& 64) == 64) {
                                flags |= 4;
                            }
                            // Both bits of 12 in byte 2 must be set to add 12.
                            if((status[2]&12) == 12) {
                                flags |= 12;
                            }
                            this.handler.obtainMessage(2,6,flags,this.controller.deviceType).sendToTarget();
                        }
                    }
                    // Header bytes never reach processBytes, and a read that is only a header
                    // stops here.
                    if(hasStatus) {
                        if(msg.arg1 > 4)
                            this.processBytes(ByteUtils.slice(data,4,msg.arg1));
                        break;
                    }
                    this.processBytes(ByteUtils.slice(data,0,msg.arg1));
                }
                break;
            }
            case 3:{

                // what 3 ends only state 12 and reports it as arg1. In other states it is ignored.
                if(this.state == 12) {
                    this.state = 0;
                    msg = this.handler.obtainMessage(3, 12, -1, this.controller.deviceType);
                    msg.sendToTarget();
                }
                break;
            }
            case 4:{
                String deviceStr = msg.getData().getString("device_name");
                // The message is obtained from this handler, but sending it through the caller's
                // handler delivers it there with deviceType as obj.
                msg = this.obtainMessage(4,this.controller.deviceType);
                b = new Bundle();
                b.putString("device_name",deviceStr);
                msg.setData(b);
                this.handler.sendMessage(msg);
                break;
            }
            case 5:{
                String toast = msg.getData().getString("toast");
                msg = this.obtainMessage(5,this.controller.deviceType);
                b = new Bundle();
                b.putString("toast",toast);
                msg.setData(b);
                this.handler.sendMessage(msg);
                break;
            }
            // Relayed with only what and obj, so any arg values are dropped.
            case 7:
            case 10:
            case 12:
                this.handler.obtainMessage(what, msg.obj).sendToTarget();
                break;
            default:
                break;
        }

    }
}
