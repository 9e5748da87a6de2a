package app.util;

import android.view.View;

import app.dialog.ToastHelper;
import app.payment.PaymentFragment;
import app.payment.SonicFragmentPrepareListener;

/**
 * Runs a step that a screen posts to the UI thread. Each constructor fixes the kind and the type
 * of target that run() casts back.
 */
public final class ErrorNotifier implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;
    public final View view;
    public final android.content.Intent intent;

    public ErrorNotifier(ToastHelper toastHelper, int gravity, View toastRootView) {
        this.kind = 0;
        this.target = toastHelper;
        this.value = gravity;
        this.view = toastRootView;
        this.intent = null;
    }

    public ErrorNotifier(PaymentFragment fragment, android.content.Intent intent, int requestCode) {
        this.kind = 1;
        this.target = fragment;
        this.value = requestCode;
        this.view = null;
        this.intent = intent;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // The card activity waits for the Sonic brand animation, played over the payment screen.
            case 1: {
                PaymentFragment fragment = (PaymentFragment) this.target;
                com.sylatix.sonic.widget.SonicView sonicView = new com.sylatix.sonic.widget.SonicView(fragment.getActivity());
                sonicView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
                sonicView.setVisibility(View.GONE);
                fragment.binding.rootView.addView(sonicView);
                com.sylatix.sonic.controller.SonicController controller = new com.sylatix.sonic.controller.SonicController();
                controller.prepare(fragment.requireContext(), com.sylatix.sonic.controller.SonicType.SOUND_AND_ANIMATION,
                        new SonicFragmentPrepareListener(fragment, sonicView, controller, this.intent, this.value));
                break;
            }
            // The reader toast moves to the given gravity and shows there.
            default: {
                ToastHelper toastHelper = (ToastHelper) this.target;
                toastHelper.toast.setGravity(this.value, 0, 0);
                toastHelper.toast.show();
            }
        }
    }
}
