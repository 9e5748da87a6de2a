/*
 * Update prompt that counts down from 10 on its confirm button and accepts by itself when the
 * timer ends. The timer starts once, at first attach. Each tick rewrites the label through
 * ButtonTextRunnable; onFinish shows 0, reports a result with null and dismisses. A click goes
 * through ClickActionListener, which cancels the timer before reporting, so only one outcome
 * reaches the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

public class UpdateDialog extends BaseDialogFragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * The timer runs 10,300 ms with a tick every 1,000 ms. Label changes are posted with
     * runOnUiThread and skipped when the fragment has no activity.
     */
    public final CountDownTimer countdownTimer = new CountDownTimer(10300, 1000) {
        @Override public void onFinish() {
            final AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog == null) {
                return;
            }
            final Button button = dialog.getButton(Dialog.BUTTON_POSITIVE);
            if (button != null) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ButtonTextRunnable(UpdateDialog.this, button, 0));
                }
            }
            // The null result lets the listener tell a timeout apart from a click, which passes a
            // Boolean flag.
            DialogResultListener listener = UpdateDialog.this.listener.get();
            if (listener != null) {
                listener.onDialogResult(UpdateDialog.this, null);
            }
            dismissAllowingStateLoss();
        }

        @Override public void onTick(long millisUntilFinished) {
            final AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog == null) {
                return;
            }
            final Button button = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // The >= 0 check stops the decrement in ButtonTextRunnable from pushing the label
            // below 0.
            if (button != null && secondsLeft >= 0) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ButtonTextRunnable(UpdateDialog.this, button, 1));
                }
            }
        }
    };

    /**
     * This is the value the next tick shows; ButtonTextRunnable lowers it by one each time it is
     * shown.
     */
    public int secondsLeft = 10;

    /**
     * Keeps a re-attach of the retained fragment from restarting the countdown.
     */
    private boolean timerStarted;

    public static UpdateDialog newInstance(String text, DialogResultListener listener, boolean forced,
        boolean useKey, int themeResId) {
        final UpdateDialog fragment = new UpdateDialog();
        fragment.setListener(listener);
        final Bundle args = new Bundle();
        args.putString("message", text);
        args.putBoolean("force", forced);
        args.putBoolean("pass", useKey);
        args.putInt("themeRes", themeResId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The timer starts at the first attach, before the dialog exists. Ticks until then return early because
     * the dialog is null.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!timerStarted) {
            timerStarted = true;
            countdownTimer.start();
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        final AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());
        Bundle args = getArguments();
        // A missing bundle falls back to an empty one, which means not forced, flag false and a
        // null message.
        if (args == null) {
            args = new Bundle();
        }
        final boolean forced = args.getBoolean("force");
        final boolean useKey = args.getBoolean("pass");
        final String body = args.getString("message");
        builder.setTitle(forced ? R.string.forceUpdateTitle : R.string.optionalUpdateTitle);
        builder.setMessage(body);
        // The first label shows the current secondsLeft, which is 10 unless ticks have already
        // run.
        builder.setPositiveButton(getString(R.string.updateButtonUpdate,
            new StringBuilder("").append(secondsLeft).toString()), new ClickActionListener(this, useKey, 0));
        // A forced update gets no Later button, so Update is its only button.
        if (!forced) {
            builder.setNegativeButton(R.string.updateButtonLater, new ClickActionListener(this, useKey, 1));
        }
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(KeyFilterListener.CONSUME_ALL_LISTENER);
        return dialog;
    }

    @Override public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
