/*
 * Handles dialog results for HistoryFragment: a result from the dialog tagged 92001 sets the host
 * StatusListener to mode 0 and volume 1, then resets it; cancels do nothing.
 */
package app.history;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.StatusListener;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;

public class HistoryDialogListener implements DialogResultListener {
    //region [ Fields ]

    public final HistoryFragment fragment;
    //endregion

    //region [ Ctor ]

    public HistoryDialogListener(final HistoryFragment fragment) {
        this.fragment = fragment;
    }

    //endregion

    //region [ Methods ]
    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object data) {
        if (dialog.dialogTag == 92001) {
            FragmentActivity activity = this.fragment.getActivity();
            // getActivity() is null after detach; the instanceof check then fails, so nothing is
            // called.
            if (activity instanceof StatusListener) {
                ((StatusListener) activity).setMode(0);
                ((StatusListener) activity).setVolume(1);
                ((StatusListener) activity).reset();
            }
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object data) {
    }
    //endregion
}
