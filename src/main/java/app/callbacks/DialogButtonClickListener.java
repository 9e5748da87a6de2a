/*
 * Routes a dialog button click to one of nine actions, chosen by the constructor used. Each
 * constructor stores a mode code and the object to act on, and onClick casts that object back
 * according to the mode. Most modes do one of three things: pass a result or a cancel to a
 * listener the dialog holds, dismiss a dialog, or close a permission screen with a denied result.
 * The last mode rebuilds a device login dialog through reflection. Mode and target are final, so
 * one instance always handles the same dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import app.dialog.DialogResultListener;
import app.dialog.InstallmentsDialog;
import app.dialog.MessageDialog;
import app.dialog.PasswordDialog;
import app.dialog.PinConfirmDialog;
import app.dialog.SdkPickerDialog;
import app.dialog.SingleInputDialog;
import app.util2.PermissionDialog;

import com.rentetor.rentetor.PermissionRequest;
import com.rentetor.rentetor.R;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick and is set only by the constructors, to a value from 0 to 8; 8
     * has no case of its own and falls to the default branch.
     */
    public final int mode;
    /**
     * The object the chosen branch acts on; its runtime type must match the mode, because onClick
     * casts it without checking.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                PermissionRequest permissionRequest = (PermissionRequest) this.target;
                permissionRequest.deniedDialog.dismiss();
                // The screen reports the denial through the isGranted extra set to false, while
                // the result code itself is RESULT_OK.
                Intent intent=new Intent();
                intent.putExtra("isGranted",false);
                permissionRequest.setResult(Activity.RESULT_OK, intent);
                permissionRequest.finish();
                // The slide animation replaces the default exit transition of the screen that
                // finish just closed.
                permissionRequest.overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
                break;
            }
            case 1: {
                PinConfirmDialog pinDialog = (PinConfirmDialog) this.target;
                // The listener comes from a reference whose get may return null, in which case the
                // click does nothing; the result passed is null.
                DialogResultListener listener = pinDialog.listener.get();
                if (listener != null) {
                    listener.onDialogResult(pinDialog, null);
                }

                break;
            }

            case 2: {
                PasswordDialog passDialog = (PasswordDialog) this.target;
                DialogResultListener listener = passDialog.listener.get();
                // Only a listener that is also a PasswordListener gets onResult; any other
                // DialogResultListener is ignored.
                PasswordDialog.PasswordListener passwordListener = (PasswordDialog.PasswordListener) (listener instanceof PasswordDialog.PasswordListener ? listener : null);
                if (passwordListener != null) {
                    passwordListener.onResult(passDialog, null);
                }

                break;
            }

            case 3: {
                SdkPickerDialog picker = (SdkPickerDialog) this.target;
                picker.dismiss();
                break;
            }

            case 4: {
                InstallmentsDialog instDialog = (InstallmentsDialog) this.target;
                // -1 when the binding's option is checked, otherwise the tag of the first checked button; 1 sends nothing
                int value = -1;
                if (!instDialog.binding.radioButton.isChecked()) {
                    value = 1;
                    Iterator<RadioButton> iterator = instDialog.radioButtons.iterator();
                    while (iterator.hasNext()) {
                        RadioButton it = iterator.next();
                        if (it.isChecked()) {
                            // The tag must hold an Integer; unboxing a null tag throws
                            // NullPointerException.
                            value = (Integer) it.getTag();
                            break;
                        }
                    }
                }

                // Example: the binding's option is unchecked and the checked button has tag 3, so
                // 3 goes to the listener; with no button checked the value stays 1 and nothing is
                // sent.
                if (value != 1) {
                    InstallmentsDialog.InstallmentListener listener = (InstallmentsDialog.InstallmentListener) instDialog.listenerRef.get();
                    if (listener != null) {
                        listener.onInstallmentSelected(value);
                    }
                }
                break;
            }

            case 5: {
                MessageDialog messDialog = (MessageDialog) this.target;
                DialogResultListener listener = messDialog.listener.get();
                if (listener != null) {
                    // The listener hears of the cancel before the dialog is dismissed;
                    // dismissAllowingStateLoss lets the dismissal go through even after the host
                    // state was saved.
                    listener.onDialogCancel(messDialog, null);
                }

                messDialog.dismissAllowingStateLoss();
                break;
            }

            case 6: {
                SingleInputDialog singleInput = (SingleInputDialog) this.target;
                DialogResultListener listener = singleInput.listener.get();
                if (listener != null) {
                    listener.onDialogResult(singleInput, null);
                }
                break;
            }

            case 7: {
                PermissionDialog permissionDialog = (PermissionDialog) this.target;
                permissionDialog.fragmentDialog.dismiss();
                break;
            }

            default: {
                DeviceAuthDialog authDialog=(DeviceAuthDialog) this.target;
                // Rebuilds the content view and, if a login request is held, sends it again
                // through startLogin.
                View contentView = (View) callDeviceAuthDialog(authDialog, "initializeContentView", false);
                // Without a dialog the rebuilt view is never attached, but a held request is still
                // restarted below.
                Dialog currentDialog = authDialog.getDialog();
                if (currentDialog != null) {
                    currentDialog.setContentView(contentView);
                }

                LoginClient.Request request = pendingRequest(authDialog);
                if (request != null) {
                    authDialog.startLogin(request);
                }
            }
        }

    }

    public DialogButtonClickListener(PermissionRequest permissionRequest) {
        this.mode = 0;
        this.target = permissionRequest;
    }

    /**
     * Stores mode 8, which onClick handles in its default branch.
     */
    public DialogButtonClickListener(DeviceAuthDialog authDialog) {
        this.mode = 8;
        this.target = authDialog;
    }

    public DialogButtonClickListener(SdkPickerDialog picker) {
        this.mode = 3;
        this.target = picker;
    }

    public DialogButtonClickListener(InstallmentsDialog instDialog) {
        this.mode = 4;
        this.target = instDialog;
    }

    public DialogButtonClickListener(MessageDialog messDialog) {
        this.mode = 5;
        this.target = messDialog;
    }

    public DialogButtonClickListener(SingleInputDialog singleInput) {
        this.mode = 6;
        this.target = singleInput;
    }

    public DialogButtonClickListener(PinConfirmDialog pinDialog) {
        this.mode = 1;
        this.target = pinDialog;
    }

    public DialogButtonClickListener(PasswordDialog passDialog) {
        this.mode = 2;
        this.target = passDialog;
    }

    public DialogButtonClickListener(PermissionDialog permissionDialog) {
        this.mode = 7;
        this.target = permissionDialog;
    }

    /**
     * The served DeviceAuthDialog keeps initializeContentView and onCancel protected, so they are
     * called by name; isSmartLogin is passed only to initializeContentView.
     */
    public static Object callDeviceAuthDialog(DeviceAuthDialog dialog, String name, Boolean isSmartLogin) {
        try {
            // A null isSmartLogin looks up the overload with no arguments; otherwise it looks up
            // the overload taking a primitive boolean, and invoke unboxes the value.
            Method method = isSmartLogin == null ? DeviceAuthDialog.class.getDeclaredMethod(name)
                    : DeviceAuthDialog.class.getDeclaredMethod(name, boolean.class);
            method.setAccessible(true);
            return isSmartLogin == null ? method.invoke(dialog) : method.invoke(dialog, isSmartLogin);
        } catch (ReflectiveOperationException e) {
            // Any lookup or invocation failure, including an exception thrown inside the called
            // method, comes back as an unchecked IllegalStateException, so a failure inside
            // onClick surfaces as that exception.
            throw new IllegalStateException(e);
        }
    }

    /** The login request the dialog holds, kept private by the served DeviceAuthDialog. */
    public static LoginClient.Request pendingRequest(DeviceAuthDialog dialog) {
        try {
            // If DeviceAuthDialog has no field named request, the NoSuchFieldException is rethrown
            // as IllegalStateException.
            Field field = DeviceAuthDialog.class.getDeclaredField("request");
            field.setAccessible(true);
            return (LoginClient.Request) field.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
