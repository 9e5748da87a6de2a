/*
 * Dialog that asks for a password under one of three tag-selected sets of texts, plus a static
 * helper that sends a password reset request for the first stored user. newInstance picks the
 * title, message and confirm label from the tag. onCreateDialog builds a masked input field inside
 * a dialog that cannot be cancelled. onStart runs after the dialog is shown; it replaces the
 * confirm button's handler so a click no longer closes the dialog by itself, and it schedules a
 * delayed task on the field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.web.requests.PasswordResetRequest;
import com.rentetor.rentetor.model.web.responses.PasswordResetResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.util.List;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogClickListener2;
import app.callbacks.TaskRunnable2;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import callbacks.ItemCallbacks;

public class PasswordDialog extends BaseDialogFragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * A new field is created on every onCreateDialog; onStart focuses it and passes it, with the
     * confirm button, to an EditorActionListener.
     */
    public EditText passwordField;

    public interface PasswordListener extends DialogResultListener {

        void onResult(BaseDialogFragment dialog, Object obj);
    }

    public static PasswordDialog newInstance(int dialogTag, DialogResultListener listener) {
        final PasswordDialog fragment = new PasswordDialog();
        fragment.setListener(listener);
        fragment.setStyle(0, R.style.Rentetor_Material_Dialog_Theme_Light);
        final Bundle args = new Bundle();
        // Tags 880, 881 and 882 each choose their own texts. Any other tag leaves the three IDs
        // out of the arguments, so onCreateDialog reads them as 0.
        if (dialogTag == 880) {
            args.putInt("messageID", R.string.password_dialog_msg_add);
            args.putInt("positiveButtonID", R.string.password_dialog_positive_btn_add);
            args.putInt("titleID", R.string.password_dialog_title_add);
        } else if (dialogTag == 881) {
            args.putInt("messageID", R.string.password_dialog_msg_delete);
            args.putInt("positiveButtonID", R.string.password_dialog_positive_btn_delete);
            args.putInt("titleID", R.string.password_dialog_title_delete);
        } else if (dialogTag == 882) {
            args.putInt("messageID", R.string.password_dialog_msg_update);
            args.putInt("positiveButtonID", R.string.password_dialog_positive_btn_update);
            args.putInt("titleID", R.string.password_dialog_title_update);
        }
        fragment.setArguments(args);
        // The tag is kept both on the field and in the arguments; the bundle read back here is the
        // one set just above.
        fragment.dialogTag = dialogTag;
        final Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            arguments.putInt("dialogtag", dialogTag);
        }
        return fragment;
    }

    public static void requestPasswordReset(Context context, ItemCallbacks cb) {
        // If no user is stored the email stays empty, and the request is still sent with it.
        String userEmail = "";
        final List<Usuario> users = RenteTorPreferences.getUsers(context);
        if (users != null && users.size() > 0) {
            // Only the first stored user is used.
            final Usuario user = users.get(0);
            userEmail = user.getMail();
        }
        // The task is built from these fields and started at once, and its outcome goes to cb.
        final PasswordResetRequest data = new PasswordResetRequest();
        data.setEmail(userEmail);
        final RequestTask.Builder builder = new RequestTask.Builder<>();
        builder.requestClass = PasswordResetRequest.class;
        builder.responseClass = PasswordResetResponse.class;
        builder.url = ApiEndpoints.PASSWORD_RESET_URL;
        builder.requestData = data;
        builder.requestId = 4;
        builder.listener = cb;
        builder.httpMethod = 1;
        builder.build().execute(new Void[0]);
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        final Context context = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The FrameLayout wrapper lets the field's left and right margins take effect inside the
        // dialog's custom view.
        final FrameLayout layout = new FrameLayout(context);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        final int margin = getResources().getDimensionPixelSize(R.dimen.payment_methods_alert_pass_margin);
        params.leftMargin = margin;
        params.rightMargin = margin;
        passwordField = new EditText(context);
        passwordField.setInputType(129); // InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordField.setHint(R.string.your_rentetor_password);
        passwordField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_lock_black_24, 0, 0, 0);
        passwordField.setCompoundDrawablePadding(24);
        passwordField.setLayoutParams(params);
        layout.addView(passwordField);
        final Bundle args = getArguments();
        builder.setView(layout);
        // Without arguments the dialog gets no title, message or confirm button.
        if (args != null) {
            builder.setTitle(args.getInt("titleID"));
            builder.setMessage(args.getInt("messageID"));
            builder.setPositiveButton(args.getInt("positiveButtonID"), new DialogClickListener(this));
        }
        builder.setNeutralButton(R.string.password_dialog_neutral_btn, new DialogButtonClickListener(this));
        builder.setNegativeButton(R.string.password_dialog_negative_btn, NoOpClickListener.INSTANCE);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches are ignored and Back is consumed by PASSWORD_KEYS, so only the buttons
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(BackKeyListener3.PASSWORD_KEYS);
        // The password input type switches the field to a monospace font. Resetting the typeface
        // restores the normal font, and the transformation method keeps the characters masked.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        return dialog;
    }

    @Override public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // For a retained fragment, removing the dismiss message keeps view teardown from
            // delivering a dismiss callback, so the dialog fragment survives a configuration
            // change.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override public void onStart() {
        super.onStart();
        // The buttons exist only after super.onStart has shown the dialog, so the handler is
        // swapped here and not in onCreateDialog.
        final AlertDialog dialog = (AlertDialog) getDialog();
        final FragmentActivity context = getActivity();
        if (dialog != null) {
            final Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Setting the listener straight on the button replaces AlertDialog's own handler, so a
            // positive click no longer dismisses the dialog.
            positiveButton.setOnClickListener(new DialogClickListener2(this, context, dialog));
            passwordField.setOnEditorActionListener(new EditorActionListener(positiveButton, 1));
        }
        passwordField.requestFocus();
        // Runs a TaskRunnable2 500 ms later, after focus has been requested on the field.
        passwordField.postDelayed(new TaskRunnable2(this, context), 500);
    }
}
