package app.callbacks;

import com.rentetor.rentetor.KeyedActivity;
import com.rentetor.rentetor.R;

import app.dialog.MessageDialog;
import app.util2.DialogUtils;

/**
 * Runs on the main thread when no transaction authorization exists for the keyed sale: the progress
 * dialog is closed and the user is told that the sale was not sent.
 */
public final class MissingTxnAuthTask implements Runnable {
    public final KeyedActivity activity;

    public MissingTxnAuthTask(KeyedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissDialog();
        DialogUtils.showDialog(activity.getSupportFragmentManager(),
                MessageDialog.createMessage(R.string.txn_auth_missing, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
    }
}
