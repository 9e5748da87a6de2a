package app.callbacks;

import android.content.DialogInterface;

import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.PasswordDialog;
import app.dialog.PinChangeDialogFragment;
import app.dialog.TipDialog;
import app.util2.PermissionDialog;

/**
 * Dialog button listener that dispatches on kind: the password dialog's accept, the tip dialog's
 * continue, the PIN change dialog's cancel and the message dialog's button. Any other kind (the
 * permission dialog's "not now") only dismisses the clicked dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /** Selects which action {@link #onClick} performs on {@link #target}. */
    public final int kind;

    public final Object target;

    public DialogClickListener(PasswordDialog passwordDialog) {
        this.kind = 0;
        this.target = passwordDialog;
    }

    public DialogClickListener(TipDialog tipDialog) {
        this.kind = 1;
        this.target = tipDialog;
    }

    public DialogClickListener(PinChangeDialogFragment pinChangeDialogFragment) {
        this.kind = 2;
        this.target = pinChangeDialogFragment;
    }

    public DialogClickListener(MessageDialog messageDialog) {
        this.kind = 3;
        this.target = messageDialog;
    }

    public DialogClickListener(PermissionDialog permissionDialog) {
        this.kind = 4;
        this.target = permissionDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                PasswordDialog passwordDialog = (PasswordDialog) this.target;
                DialogResultListener listener = passwordDialog.listener.get();
                if (listener != null) {
                    listener.onDialogResult(passwordDialog, passwordDialog.passwordField.getText().toString());
                }
                return;
            }
            case 1: {
                TipDialog tipDialog = (TipDialog) this.target;
                TipDialog.TipListener listener = tipDialog.listenerRef.get();
                if (listener != null) {
                    listener.onTipSelected(tipDialog.tipAmount);
                }
                return;
            }
            case 2: {
                PinChangeDialogFragment pinChangeDialogFragment = (PinChangeDialogFragment) this.target;
                DialogResultListener listener = pinChangeDialogFragment.listener.get();
                if (listener != null) {
                    listener.onDialogCancel(pinChangeDialogFragment, null);
                }
                return;
            }
            case 3: {
                MessageDialog messageDialog = (MessageDialog) this.target;
                DialogResultListener listener = messageDialog.listener.get();
                if (listener != null) {
                    listener.onDialogResult(messageDialog, null);
                }
                return;
            }
            default:
                dialogInterface.dismiss();
        }
    }
}
