/*
 * Reacts to three value streams of PaymentFragment, chosen by kind. Kind 0 replaces the message
 * dialog with one built by PaymentDialogs from a String array. Kind 1 maps integer signals to
 * closing the calibrate dialog or to onDualChanged calls. Other kinds drive the loading dialog
 * from an int array whose first element picks show, animation update or text update. The
 * fragment's currentDialog and loadingDialog fields hold the dialog state between calls, and the
 * update actions depend on an earlier show having set loadingDialog.
 */
package app.payment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog.CalibrateDialog;
import app.dialog.LoadingDialog;
import app.util2.DialogUtils;

/**
 * Observer for {@link PaymentFragment}: kind 0 replaces or dismisses the message dialog,
 * kind 1 reacts to reader signals, any other kind shows, updates or dismisses the
 * loading dialog.
 */
public final class DialogObserver implements androidx.lifecycle.Observer {
    public final PaymentFragment fragment;

    /** Selects the handler body. */
    public final int kind;

    public DialogObserver(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object v) {
        switch (kind) {
            case 1:
                final PaymentFragment fragment = this.fragment;
                // Null values are ignored, and signals other than 0, 2 and 8888 do nothing.
                Integer signal = (Integer) v;
                if (signal != null) {
                    if (signal == 0) {
                        /* Dismiss a calibrate dialog and ask for the select-reader dialog. */
                        final Fragment existing = fragment.getChildFragmentManager().findFragmentByTag("dialog");
                        if (existing instanceof CalibrateDialog) {
                            ((CalibrateDialog) existing).dismissAllowingStateLoss();
                        }
                        // postValue delivers the new tag array on the main thread later, not
                        // inside this callback.
                        fragment.viewModel.dialog.postValue(new String[]{"select reader dialog"});
                    } else if (signal == 2) {
                        fragment.onDualChanged(false);
                    } else if (signal == 8888) {
                        fragment.onDualChanged(true);
                    }
                }
                return;
            default:
                final PaymentFragment fragment2 = this.fragment;
                // Array layout: element 0 is the action (1 show, 2 animation update, 3 text
                // update) and element 1 is passed straight to the dialog. Element 2 is a string
                // resource id, used by actions 1 and 2. A null array dismisses the dialog and
                // forgets it.
                int[] loadingCfg = (int[]) v;
                if (loadingCfg == null) {
                    DialogFragment loadingDialog = fragment2.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismissAllowingStateLoss();
                        // With the field cleared, actions 2 and 3 skip their work until a new
                        // dialog is shown.
                        fragment2.loadingDialog = null;
                    }
                } else {
                    switch (loadingCfg[0]) {
                        case 1:
                            fragment2.loadingDialog = LoadingDialog.newInstance(loadingCfg[1], fragment2.appContext.getString(
                                    loadingCfg[2]));
                            DialogUtils.showDialog(fragment2.getChildFragmentManager(), fragment2.loadingDialog, "dialog");
                            return;
                        case 2:
                            // Updates run through runOnUiThread as DialogUpdateTask, kind 0 for
                            // animation and message or kind 1 for text only. They are skipped when
                            // no loading dialog is held.
                            if (fragment2.loadingDialog != null) {
                                fragment2.hostActivity.runOnUiThread(new DialogUpdateTask(fragment2, loadingCfg, 0));
                            }
                            return;
                        case 3:
                            if (fragment2.loadingDialog != null) {
                                fragment2.hostActivity.runOnUiThread(new DialogUpdateTask(fragment2, loadingCfg, 1));
                            }
                            return;
                        default:
                            // An action code other than 1, 2 or 3 throws IllegalStateException,
                            // with the code in its message.
                            throw new IllegalStateException("Unexpected value: " + loadingCfg[0]);
                    }
                }
                return;
            case 0:
                final PaymentFragment fragment3 = this.fragment;
                if (v == null) {
                    /* No messages: only dismiss the current dialog if there is one. */
                    if (fragment3.currentDialog != null) {
                        DialogUtils.dismissDialog(fragment3.currentDialog);
                        fragment3.currentDialog = null;
                        return;
                    }
                }
                // The previous dialog is dismissed before the new one from PaymentDialogs is
                // stored in currentDialog, so only one message dialog is tracked at a time.
                DialogUtils.dismissDialog(fragment3.currentDialog);
                fragment3.currentDialog = PaymentDialogs.showDialog(fragment3, fragment3.getChildFragmentManager(),
                        (String[]) v);
                return;
        }
    }
}
