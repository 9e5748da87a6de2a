/*
 * Click listener with three untyped slots whose meaning depends on a mode fixed by the
 * constructor. Mode 0 opens a date picker over the link-generation screen. Mode 1 submits the
 * trimmed text of a password dialog. Mode 2 logs a banner close event and may show the banner's
 * dialog. Each constructor fills all three slots, and onClick casts them back to the types that
 * constructor took.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.dialog.DialogResultListener;
import app.dialog.PasswordDialog;
import app.dialog.ToastHelper;
import app.dialog2.DialogFragmentUtils;
import app.util2.StringUtils;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.views.JalsaLioBanner;
import com.google.android.material.datepicker.MaterialDatePicker;

public final class DialogClickListener2 implements View.OnClickListener {

    /**
     * Holds 0, 1 or 2, set by the constructor; 2 is handled by the default branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                GenerateLinkActivity activity = (GenerateLinkActivity) this.first;
                MaterialDatePicker picker = (MaterialDatePicker) this.second;
                String tag = (String) this.third;
                // The tag names the picker inside the activity's fragment manager.
                picker.show(activity.getSupportFragmentManager(), tag);
                break;
            }

            case 1: {
                PasswordDialog dialogFragment = (PasswordDialog) this.first;
                Context context = (Context) this.second;
                AlertDialog dialog = (AlertDialog) this.third;
                String pass = dialogFragment.passwordField.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty: a toast
                // appears and the dialog stays open.
                if (pass.isEmpty()) {
                    ToastHelper.showToast(context, R.string.password_dialog_empty_input_toast, 1);
                } else {
                    // For non-empty input, the keyboard is hidden and the trimmed password goes to
                    // the listener if one is present. The alert dialog is then dismissed, even
                    // when no listener exists.
                    StringUtils.hideKeyboard(context, dialogFragment.passwordField);
                    DialogResultListener listener = dialogFragment.listener.get();
                    if (listener != null) {
                        listener.onDialogResult(dialogFragment, pass);
                    }

                    dialog.dismiss();
                }
                break;
            }

            default: {
                JalsaLioBanner banner = (JalsaLioBanner) this.first;
                DialogResultListener listener = (DialogResultListener) this.second;
                FragmentManager fragmentManager = (FragmentManager) this.third;
                AnalyticsLogger analytics = AnalyticsLogger.INSTANCE;
                int section = banner.section;
                int stage = banner.stage;
                // Close events are logged only at stage 1 and only for sections 1 to 3. For
                // example, section 2 logs the accounts event, while section 4 logs nothing.
                if (stage == 1) {
                    if (section == 1) {
                        analytics.tracker.logEvent("jalsalio_payment_bannerApplyClose", null);
                    } else if (section == 2) {
                        analytics.tracker.logEvent("jalsalio_accounts_bannerApplyClose", null);
                    } else if (section == 3) {
                        analytics.tracker.logEvent("jalsalio_trx_bannerApplyClose", null);
                    }
                }
                int currentStage = banner.stage;
                // The banner's dialog fragment gets the listener and is added only at stage 1 or
                // 3. At stage 3 it is shown with no logged event; any other stage makes the click
                // do nothing at all.
                if (currentStage == 1) {
                    banner.dialogFragment.setListener(listener);
                    DialogFragmentUtils.addDialogSafely(fragmentManager, banner.dialogFragment, "dialog");
                } else if (currentStage == 3) {
                    banner.dialogFragment.setListener(listener);
                    DialogFragmentUtils.addDialogSafely(fragmentManager, banner.dialogFragment, "dialog");
                }
            }
        }
    }

    public DialogClickListener2(GenerateLinkActivity activity, MaterialDatePicker picker, String tag) {
        this.mode = 0;
        this.first = activity;
        this.second = picker;
        this.third = tag;
    }

    public DialogClickListener2(PasswordDialog dialogFragment, Context context, AlertDialog passwordDialog) {
        this.mode = 1;
        this.first = dialogFragment;
        this.second = context;
        this.third = passwordDialog;
    }

    public DialogClickListener2(JalsaLioBanner banner, DialogResultListener listener, FragmentManager fragmentManager) {
        this.mode = 2;
        this.first = banner;
        this.second = listener;
        this.third = fragmentManager;
    }
}
