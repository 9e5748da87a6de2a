// Stand-in for the dspread QPOS SDK's transport base class, under the name the app uses (vendor SDK jar,
// not on any registry): a link to the reader (Bluetooth, audio jack, OTG). l() opens it, i() tells whether
// it is open, j() names the peer, r(address) sets it, x(bytes) sends, w() reads, o() clears the receive
// side, q() stops, p() closes. i and j are the connect settings the app sets before connecting; b, d and e
// are the abort, stop-reading and busy flags subclasses use.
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
