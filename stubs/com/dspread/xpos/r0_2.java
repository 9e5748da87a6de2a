// Stand-in for the dspread QPOS SDK's transport base class, under the name the app uses (vendor SDK jar,
// not on any registry): a link to the reader (Bluetooth, audio jack, OTG). l() opens it, i() tells whether
// it is open, j() names the peer, r(address) sets it, x(bytes) sends, w() reads, o() clears the receive
// side, q() stops, p() closes. i and j are the connect settings the app sets before connecting; b, d and e
// are the abort, stop-reading and busy flags subclasses use. For the Bluetooth links: s tells that the
// receive buffer holds a fresh response, f to bond before connecting, r is the reader service the link
// reports to (unset on the stand-in links), and y(frame) reads an "M" frame ('M', two length bytes, the
// body, one check byte) into a Frame.
package com.dspread.xpos;

import android.content.Context;

public abstract class r0_2 {
    public int i;
    public int j;
    public boolean b;
    public boolean d;
    public boolean e;
    /** Audio links: whether the app controls the audio effects (bass boost) itself. */
    public boolean l;
    public int timeoutSeconds = 10;
    public boolean s;
    public boolean f;
    public Reporter r;

    /** What a link reports: t0() when a Bluetooth connect fails, n0(category, data, extended) for a packet the reader sends unasked. */
    public interface Reporter {
        void t0();

        void n0(int category, String data, String extended);
    }

    /** A frame's body; u() tells that the frame was not a whole "M" frame. */
    public static final class Frame {
        private final byte[] body;

        Frame(byte[] body) {
            this.body = body;
        }

        public boolean u() {
            return body == null;
        }

        public byte[] l(int offset, int length) {
            return java.util.Arrays.copyOfRange(body, offset, offset + length);
        }
    }

    public Frame y(byte[] frame) {
        if (frame == null || frame.length < 4 || frame[0] != 'M' || ((frame[1] & 0xFF) << 8 | (frame[2] & 0xFF)) + 4 != frame.length) {
            return new Frame(null);
        }
        return new Frame(java.util.Arrays.copyOfRange(frame, 3, frame.length - 1));
    }

    public abstract boolean i();

    public abstract String j();

    public abstract boolean l();

    /** Clears the receive side; a link with nothing buffered keeps this. */
    public void o() {
    }

    public abstract void p();

    public abstract void q();

    public abstract void r(String address);

    public abstract byte[] w();

    public abstract void x(byte[] data);

    public void h(int seconds) {
        timeoutSeconds = seconds;
    }

    public boolean n(Context context) {
        return context != null;
    }
}
