// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package com.google.android.gms.measurement.internal;

/** Upload switch of the measurement service: m() stops uploads, n() starts them. */
public class i_2 {
    public boolean uploading = true;

    public void m() {
        uploading = false;
    }

    public void n() {
        uploading = true;
    }
}
