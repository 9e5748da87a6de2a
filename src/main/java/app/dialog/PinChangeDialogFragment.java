/*
 * Builds a non-cancelable dialog that asks for a PIN and its confirmation, both masked. onAttach
 * caches the host activity, and onCreateDialog inflates the layout, wraps both inputs in a
 * TwoFieldBinding and wires the buttons. onStart runs after the dialog is shown; it takes over the
 * positive button and focuses the first field. The binding lives from onCreateDialog until
 * onDestroyView nulls it, so onStart relies on onCreateDialog having run first.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.textfield.TextInputEditText;

import app.binding.TwoFieldBinding;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogClickListener3;
import app.callbacks.DispatchRunnable2;
import app.callbacks.DispatchingClickListener;

public class PinChangeDialogFragment extends BaseDialogFragment {
    public final static int DEFAULT_FLAG = 0;

    public TwoFieldBinding binding;

    public Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cached here because onCreateDialog, which the framework calls after attachment, uses it
        // for both the builder and the inflater.
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        setRetainInstance(true);

        AlertDialog.Builder builder = createThemedBuilder(activity, getArguments());

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_pin_change_action, null);

        // id of the first view that could not be found, for the error message
        int missingId = R.id.txtChangePIN;
        TextInputEditText pinInput = (TextInputEditText) ViewBindings.findChildViewById(dialogView, R.id.txtChangePIN);
        if (pinInput != null) {
            // Advanced only after the first lookup succeeds, so the exception below names the view
            // that was actually missing: a layout without txtChangePIN reports that ID, not the
            // confirm field's.
            missingId = R.id.txtChangePINConfirm;
            TextInputEditText pinConfirmInput = (TextInputEditText) ViewBindings.findChildViewById(dialogView,
                    R.id.txtChangePINConfirm);
            if (pinConfirmInput != null) {
                // The cast requires the layout root to be a LinearLayout; any other root type
                // fails here with a ClassCastException.
                LinearLayout root = (LinearLayout) dialogView;
                binding = new TwoFieldBinding(root, pinInput, pinConfirmInput);

                builder.setView(root);
                builder.setTitle(R.string.changePIN_hint);
                builder.setPositiveButton(R.string.cambiar_pin, new DialogClickListener3(this));
                builder.setNegativeButton(R.string.cancelar, new DialogClickListener(this));

                AlertDialog theDialog = builder.create();

                theDialog.setCanceledOnTouchOutside(false);
                theDialog.setCancelable(false);
                theDialog.setOnKeyListener(KeyFilterListener.BACK_KEY_LISTENER);

                // Both fields get the default typeface plus a password transformation, so the
                // digits are masked but drawn in the normal font.
                binding.inputOne.setTypeface(Typeface.DEFAULT);
                binding.inputOne.setTransformationMethod(new PasswordTransformationMethod());
                binding.inputTwo.setTypeface(Typeface.DEFAULT);
                binding.inputTwo.setTransformationMethod(new PasswordTransformationMethod());

                return theDialog;
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // With a retained instance the dialog object outlives the view, so its stored dismiss
        // message is cleared before the view is torn down.
        if(getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog tDialog = (AlertDialog) getDialog();
        if (tDialog != null) {
            // The button exists only once super.onStart() has shown the dialog. Replacing its
            // click listener bypasses AlertDialog's automatic dismiss on click.
            Button btn = tDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btn.setOnClickListener(new DispatchingClickListener(this));
        }

        binding.inputOne.requestFocus();
        // DispatchRunnable2 runs half a second after focus is requested, through the input view's
        // message queue.
        binding.inputOne.postDelayed(
            new DispatchRunnable2(this), 500L
        );
    }
}
