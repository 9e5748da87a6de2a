// Stand-in for the dspread QPOS SDK's USB (OTG) connection, under the name the app uses (vendor SDK jar, not
// on any registry): a is its run state, a_3 the state listener the app gives it.
package com.dspread.xpos.otg;

public class a_2 {
    public enum b_2 { RUNNING, STOPPING, STOPPED }

    public interface a_3 {
        default void onStateChanged(b_2 state) {
        }
    }

    public volatile b_2 a = b_2.STOPPED;
    public a_3 listener;

    public a_2(a_3 listener) {
        this.listener = listener;
    }
}
