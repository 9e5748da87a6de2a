/*
 * Asks for a phone number in an AlertDialog holding one phone-type EditText capped at 10
 * characters. onCreateDialog builds the dialog and keeps the field in phoneInput. In onStart, once
 * the dialog's buttons exist, the positive button's click handling is replaced with
 * PhoneSubmitListener, which validates the trimmed number before passing it to the listener and
 * dismissing; the keyboard's next action presses that same button. Invalid input leaves the dialog
 * open with a toast, and neither the back key nor outside touches close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.util2.InputValidator;
import app.util2.StringUtils;
import com.rentetor.rentetor.R;

public final class PhoneNumberDialog extends BaseDialogFragment {
    /**
     * Set in onCreateDialog and read later by onStart, the delayed focus runnable and
     * PhoneSubmitListener.
     */
    public EditText phoneInput;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        setRetainInstance(true);

        final FragmentActivity activity = getActivity();
        assert activity != null;
        FrameLayout view = new FrameLayout(activity);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        lParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.payment_methods_alert_pass_margin);
        lParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.payment_methods_alert_pass_margin);
        EditText edit = new EditText(activity);
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        edit.setHint(R.string.change_phone_dialog_hint);
        edit.setLayoutParams(lParams);
        // LengthFilter truncates longer input, so a pasted 12-digit string keeps only its first 10
        // characters.
        edit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10) });
        phoneInput = edit;
        view.addView(edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(R.string.change_phone_dialog_title);
        builder.setMessage(R.string.change_phone_dialog_msg);
        // The negative button has no callback. AlertDialog still dismisses on its click, so
        // cancelling reports nothing to the listener.
        builder.setNegativeButton(R.string.password_dialog_negative_btn, NoOpClickListener.INSTANCE);
        builder.setPositiveButton(R.string.change_phone_dialog_positive_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogResultListener l = listener.get();
                if (l != null) {
                    l.onDialogResult(PhoneNumberDialog.this, phoneInput != null ? phoneInput.getText() : null);
                }
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Back key events are consumed, and with setCancelable(false) the dialog can be closed
        // only by its buttons.
        dialog.setOnKeyListener(BackKeyListener.INSTANCE);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            final Dialog dialog = getDialog();
            assert dialog != null;
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // super.onStart() shows the dialog, and AlertDialog creates its buttons only at that
        // point, so getButton must come after this call.
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            final AlertDialog alertDialog = (AlertDialog) dialog;
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Setting a View listener on the button replaces AlertDialog's own handler, so a
            // positive click no longer dismisses the dialog automatically. PhoneSubmitListener
            // decides when to dismiss.
            positiveButton.setOnClickListener(new PhoneSubmitListener(alertDialog, this));
            assert phoneInput != null;
            phoneInput.setOnEditorActionListener(new ImeActionListener(positiveButton));
        }
        assert phoneInput != null;
        phoneInput.requestFocus();
        // 500 ms later, focus is requested again and StringUtils.showKeyboard is asked to open the
        // keyboard for the field.
        phoneInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                assert phoneInput != null;
                phoneInput.requestFocus();
                StringUtils.showKeyboard(getContext(), phoneInput);
            }
        }, 500L);
    }

    /**
     * Validates the trimmed text with InputValidator.isValidPhone; for example, " 5512345678 " is
     * tested as "5512345678". On success it hides the keyboard, reports the string to the listener
     * if there is one, and dismisses. On failure it shows phone_format_error and keeps the dialog
     * open.
     */
    private static final class PhoneSubmitListener implements View.OnClickListener {
        private final AlertDialog dialog;
        private final PhoneNumberDialog owner;

        private PhoneSubmitListener(final AlertDialog dialog, final PhoneNumberDialog owner) {
            this.dialog = dialog;
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            assert owner.phoneInput != null;
            String phone = owner.phoneInput.getText().toString().trim();
            if (InputValidator.isValidPhone(phone)) {
                StringUtils.hideKeyboard(dialog.getContext(), owner.phoneInput);
                DialogResultListener l = owner.listener.get();
                if (l != null) {
                    l.onDialogResult(owner, phone);
                }
                dialog.dismiss();
            } else {
                ToastHelper.showToast(dialog.getContext(), R.string.phone_format_error, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Turns the keyboard's IME_ACTION_NEXT into a click on the given button and consumes the
     * event. Any other action returns false, leaving default handling.
     */
    private static final class ImeActionListener implements TextView.OnEditorActionListener {
        private final Button button;

        private ImeActionListener(final Button button) {
            this.button = button;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                button.performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * Shared no-op listener for the negative button.
     */
    private static final class NoOpClickListener implements DialogInterface.OnClickListener {
        private static final NoOpClickListener INSTANCE = new NoOpClickListener();

        @Override
        public void onClick(DialogInterface dialog, int which) {}
    }

    /**
     * Returns true for every back key event, down or up, so the dialog never handles it.
     */
    private static final class BackKeyListener implements DialogInterface.OnKeyListener {
        private static final BackKeyListener INSTANCE = new BackKeyListener();

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        }
    }
}
