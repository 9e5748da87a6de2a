package app.callbacks;

import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.VTOSActivity;
import com.rentetor.rentetor.fragments.paymentlink.CreateLinkCallback;
import com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragment;

import app.dialog2.Toasts;
import app.util2.DialogUtils;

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

    public DispatchRunnable2(CreateLinkCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    public DispatchRunnable2(VTOSActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // The create-link request got no answer: the progress dialog goes, a toast tells why.
            case 1: {
                CreatePaymentLinkFragment fragment = ((CreateLinkCallback) this.target).fragment;
                if (fragment.isAdded()) {
                    DialogUtils.dismissDialogByTag(fragment.getParentFragmentManager(), "progress");
                    Toasts.showToastResId(fragment.context, R.string.ws_failure, 1);
                }
                break;
            }
            // The terms screen, after a touch with no scroll: check whether the end is shown.
            case 2:
                ((VTOSActivity) this.target).refreshLayout();
                return;
            // The splash's delayed start: on to the next screen.
            default:
                ((BPSplashActivity) this.target).startNextActivity();
        }
    }
}
