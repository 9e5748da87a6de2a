/*
 * Handles a dialog button press for seven dialog hosts. The constructor fixes kind from the host's
 * type, and onClick switches on it. Most branches report back through the host's listener, whose
 * get() may yield null, and then nothing is reported. The button index i is never read, so every
 * button wired to one instance does the same thing.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.PinChangeDialogFragment;
import app.dialog.PinConfirmDialog;
import app.dialog.SdkPickerDialog;
import app.dialog.SingleInputDialog;
import app.util2.PermissionDialog;
import app.util2.StringUtils;

import com.rentetor.rentetor.CalibrateActivity;
import com.rentetor.rentetor.PermissionRequest;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    /** Selects which action {@link #onClick} performs on {@link #target}. */
    public final int kind;

    public final Object target;

    public DialogClickListener3(PermissionRequest permissionRequest) {
        this.kind = 0;
        this.target = permissionRequest;
    }

    public DialogClickListener3(SdkPickerDialog sdkPickerDialog) {
        this.kind = 3;
        this.target = sdkPickerDialog;
    }

    public DialogClickListener3(MessageDialog messageDialog) {
        this.kind = 4;
        this.target = messageDialog;
    }

    public DialogClickListener3(SingleInputDialog singleInputDialog) {
        this.kind = 5;
        this.target = singleInputDialog;
    }

    public DialogClickListener3(PinConfirmDialog pinConfirmDialog) {
        this.kind = 1;
        this.target = pinConfirmDialog;
    }

    public DialogClickListener3(PinChangeDialogFragment pinChangeDialogFragment) {
        this.kind = 2;
        this.target = pinChangeDialogFragment;
    }

    public DialogClickListener3(PermissionDialog permissionDialog) {
        this.kind = 6;
        this.target = permissionDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                PermissionRequest permissionRequest = (PermissionRequest) this.target;
                // Opens this app's detail page in system settings, using a package URI built from
                // the activity's own package name. It waits for the result under request code
                // 8123, the code the permission request in ActionClickListener also uses.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", permissionRequest.getPackageName(), null));
                permissionRequest.startActivityForResult(intent, 8123);
                // The denied dialog is dismissed and result -1 is set only after the settings
                // screen has been launched. The activity itself is not finished here.
                permissionRequest.deniedDialog.dismiss();
                permissionRequest.setResult(-1);
                return;
            case 1:
                PinConfirmDialog pinConfirmDialog = (PinConfirmDialog) this.target;
                // The keyboard is hidden against etCorreo before cancel is reported. The dialog
                // itself is not dismissed in this branch.
                StringUtils.hideKeyboard(pinConfirmDialog.getActivity(), pinConfirmDialog.binding.etCorreo);
                DialogResultListener dialogResultListener = pinConfirmDialog.listener.get();
                if (dialogResultListener != null) {
                    dialogResultListener.onDialogCancel(pinConfirmDialog, null);
                    return;
                }
                return;
            case 2:
                PinChangeDialogFragment pinChangeDialogFragment = (PinChangeDialogFragment) this.target;
                DialogResultListener dialogResultListener2 = pinChangeDialogFragment.listener.get();
                if (dialogResultListener2 != null) {
                    // Unlike the other listener branches, this one reports onDialogResult rather
                    // than onDialogCancel, with a null payload.
                    dialogResultListener2.onDialogResult(pinChangeDialogFragment, null);
                    return;
                }
                return;
            case 3:
                SdkPickerDialog sdkPickerDialog = (SdkPickerDialog) this.target;
                // The picker is dismissed first. CalibrateActivity is then started from the stored
                // activity with request code 400, so the result arrives in that activity rather
                // than in this dialog.
                sdkPickerDialog.dismiss();
                sdkPickerDialog.activity.startActivityForResult(new Intent(sdkPickerDialog.getActivity(), CalibrateActivity.class), 400);
                return;
            case 4:
                MessageDialog messageDialog = (MessageDialog) this.target;
                DialogResultListener dialogResultListener3 = messageDialog.listener.get();
                if (dialogResultListener3 != null) {
                    dialogResultListener3.onDialogCancel(messageDialog, null);
                }
                // Dismissal is requested after the listener call and whether or not a listener was
                // found.
                messageDialog.dismissAllowingStateLoss();
                return;
            case 5:
                SingleInputDialog singleInputDialog = (SingleInputDialog) this.target;
                StringUtils.hideKeyboard(singleInputDialog.getActivity(), singleInputDialog.binding.input);
                DialogResultListener dialogResultListener4 = singleInputDialog.listener.get();
                if (dialogResultListener4 != null) {
                    dialogResultListener4.onDialogCancel(singleInputDialog, null);
                    return;
                }
                return;
            default:
                // Kind 6 dismisses only the clicked dialog interface; the PermissionDialog target
                // is never read.
                dialogInterface.dismiss();
                return;
        }
    }
}
