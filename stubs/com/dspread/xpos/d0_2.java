// Stand-in for the dspread QPOS SDK's amount-request task, under the name the app uses (vendor SDK jar, not
// on any registry): posted on the reader's handler, it asks the listener for the amount.
package com.dspread.xpos;

public class d0_2 implements Runnable {
    public final d_2 host;

    public d0_2(d_2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.listener != null) {
            host.listener.onAmountRequested();
        }
    }
}
