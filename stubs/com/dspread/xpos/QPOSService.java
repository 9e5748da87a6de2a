// Stand-in for dspread's QPOS card-reader service under its public name (vendor SDK jar, not on any
// registry). All behaviour is in d_2 (the name the rest of the app uses); this adds the public entry
// points the app calls: getInstance, setContext, initListener.
package com.dspread.xpos;

import android.content.Context;
import android.os.Handler;

public class QPOSService extends d_2 {
    public enum CommunicationMode { BLUETOOTH, AUDIO }

    private QPOSService() {
    }

    public static synchronized QPOSService getInstance(CommunicationMode mode) {
        if (f0 == null) {
            f0 = new QPOSService();
        }
        return (QPOSService) f0;
    }

    public void setContext(Context context) {
        K0(context);
    }

    public void initListener(Handler handler, m0_2 listener) {
        f0(handler, listener);
    }
}
