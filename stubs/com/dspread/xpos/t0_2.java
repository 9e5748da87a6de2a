// Stand-in for the dspread QPOS SDK's answer slot, under the name the app uses (vendor SDK jar, not on any
// registry): while the reader waits for the app (PIN, application choice, online reply), the app writes its
// answer (c holds the online reply TLV) and then sets b to SET, or to CANCEL.
package com.dspread.xpos;

public class t0_2 {
    public enum b_2 {
        SET, CANCEL
    }

    public volatile b_2 b;
    public volatile String c;
}
