package app.callbacks;

import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.VTOSActivity;

/**
 * Runs one of several steps that screens post to a handler or thread. Each constructor fixes the
 * kind and the type of target that run() casts back.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(BPSplashActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public DispatchRunnable2(VTOSActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // The terms screen, after a touch with no scroll: check whether the end is shown.
            case 1:
                ((VTOSActivity) this.target).refreshLayout();
                return;
            // The splash's delayed start: on to the next screen.
            default:
                ((BPSplashActivity) this.target).startNextActivity();
        }
    }
}
