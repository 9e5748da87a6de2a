/*
 * Click handler for ThreeOptionsDialog's buttons that forwards to one listener by kind: 0 calls
 * onDialogResult, 1 calls PasswordListener.onResult, and any other value calls onDialogCancel,
 * each with the dialog and a null value.
 */
package app.dialog;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final ThreeOptionsDialog owner;
    public final DialogResultListener callback;

    public OptionClickListener(ThreeOptionsDialog owner, DialogResultListener callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                callback.onDialogResult(owner, null);
            }
                break;
            case 1: {
                ((PasswordDialog.PasswordListener) callback).onResult(owner, null);
            }
                break;
            default: {
                callback.onDialogCancel(owner, null);
            }
                break;
        }
    }
}
