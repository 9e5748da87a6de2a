package app.payment;

import android.os.Build;

import com.rentetor.rentetor.R;

import app.util.ErrorNotifier;
import app.config.FeatureFlags;
import app.dialog.ToastHelper;
import app.util2.CardUtils;

/**
 * Observer for {@link PaymentFragment}: kind 0 updates the action button and header text,
 * kind 1 passes a state to the dialog helper, kind 2 starts a requested activity
 * (after the Sonic brand animation when it applies), any other kind shows a toast.
 */
public final class PaymentObserver implements androidx.lifecycle.Observer {
    public final PaymentFragment fragment;

    /** Selects the handler body. */
    public final int kind;

    public PaymentObserver(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object v) {
        switch (kind) {
            case 1:
                final PaymentFragment fragment = this.fragment;
                int[] signals = (int[]) v;
                // Only the first element is read: null is ignored, and an empty array throws
                // ArrayIndexOutOfBoundsException.
                if (signals != null) fragment.dialogHelper.repositionToast(signals[0]);
                return;
            case 2:
                final PaymentFragment fragment2 = this.fragment;
                android.content.Intent deferredRequestIntent = (android.content.Intent) v;
                if (deferredRequestIntent != null) {
                    // A missing requestCode extra reads as 0, which never takes the animation
                    // path.
                    final int deferredRequestCode = deferredRequestIntent.getIntExtra("requestCode", 0);
                    final int deferredAgreementType = CardUtils.getCardType(deferredRequestIntent.getStringExtra(
                            "creditcard"));
                    /* With the flag on and a supported card type, the card activity is
                     * started after the Sonic brand animation instead of right away. */
                    if (deferredRequestCode == 2001 && Build.VERSION.SDK_INT >= 21
                            && fragment2.getActivity() != null && FeatureFlags.isEnabled("sonic_brand_enabled")
                            && (deferredAgreementType == 0 || deferredAgreementType
                            == 9)) {
                        // On the animation path the start is handed to ErrorNotifier on the UI
                        // thread; this branch does not start the activity itself.
                        fragment2.getActivity().runOnUiThread(new ErrorNotifier(fragment2, deferredRequestIntent,
                                deferredRequestCode));
                    } else {
                        // Any other request code, an SDK below 21, a detached fragment, the flag
                        // turned off or any other card type starts the activity right away.
                        fragment2.startActivityForResult(deferredRequestIntent, deferredRequestCode);
                    }
                }
                return;
            default:
                final PaymentFragment fragment3 = this.fragment;
                // Null is ignored; the id is shown as a long toast using the application context.
                Integer messageId = (Integer) v;
                if (messageId != null) {
                    ToastHelper.showToast(fragment3.appContext, messageId, android.widget.Toast.LENGTH_LONG);
                }
                return;
            case 0:
                final PaymentFragment fragment4 = this.fragment;
                Integer actionTextId = (Integer) v;
                if (actionTextId == null) {
                    return;
                }
                // The button is enabled exactly when the text resource is R.string.paso_cobrar.
                final boolean actionEnabled = actionTextId == R.string.paso_cobrar;
                /* Only redraw the action button when its text resource changes. */
                if (fragment4.amountCursor != actionTextId) {
                    // When the switcher helper is active, the change runs as a 300 ms transition;
                    // otherwise only the background is swapped.
                    final boolean wasDimmed = fragment4.viewSwitcherHelper.isActive();
                    if (wasDimmed && actionEnabled) {
                        fragment4.viewSwitcherHelper.showEnabled(300);
                    } else if (wasDimmed && !actionEnabled) {
                        fragment4.viewSwitcherHelper.showDisabled(300);
                    } else {
                        fragment4.binding.txtSwitchPasos.setBackgroundResource(actionEnabled
                                ? R.drawable.btn_flat_blue_selector : R.drawable.btn_flat_gray_normal);
                    }
                    fragment4.binding.txtSwitchPasos.setClickable(actionEnabled);
                    fragment4.binding.txtSwitchPasos.setText(fragment4.appContext.getString(actionTextId));
                    // amountCursor holds the last id drawn, so a repeated value skips the redraw
                    // but still restyles the header below.
                    fragment4.amountCursor = actionTextId;
                }
                /* White bold text while charging is possible, black normal text otherwise. */
                final int textColor = actionEnabled ? android.graphics.Color.WHITE : android.graphics.Color.BLACK;
                fragment4.titleView.setTextColor(textColor);
                int textStyle = actionEnabled ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL;
                fragment4.titleView.setTypeface(null, textStyle);
                fragment4.subtitleView.setTextColor(textColor);
                fragment4.subtitleView.setTypeface(null, textStyle);
                return;
        }
    }
}
