/*
 * Confirmation dialog with one masked text input inside a layout inflated from resources. onAttach
 * caches the activity used for inflation. onCreateDialog checks that the label and the input
 * exist, builds the binding and a dialog that cannot be cancelled. onStart runs after the dialog
 * is shown: it replaces the confirm button's handler with a DispatchingClickListener and schedules
 * a DispatchRunnable on the input 500 ms later.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.textfield.TextInputEditText;

import app.binding.FormInputBinding;
import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogClickListener3;
import app.callbacks.DispatchRunnable;
import app.callbacks.DispatchingClickListener;

public class PinConfirmDialog extends BaseDialogFragment {

    public static final int DEFAULT_CODE = 0;

    public FormInputBinding binding;

    public Activity activity;

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);

        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_pin_confirm_action, null, false);
        // missingId tracks the view being looked up, so the exception names whichever of textView1
        // and txtChangePIN is missing first.
        int missingId = R.id.textView1;
        final TextView label = ViewBindings.findChildViewById(view, R.id.textView1);
        if (label != null) {
            missingId = R.id.txtChangePIN;
            final TextInputEditText editText = ViewBindings.findChildViewById(view, R.id.txtChangePIN);
            if (editText != null) {
                // The binding's etCorreo field is the txtChangePIN input.
                binding = new FormInputBinding((LinearLayout) view, label, editText);
                final AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());
                builder.setView(binding.rootView);

                builder.setTitle(R.string.dialog_devolucion_title);
                builder.setPositiveButton(R.string.dialog_devolucion_accept, new DialogButtonClickListener(this));
                builder.setNegativeButton(R.string.cancelar, new DialogClickListener3(this));
                final Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setOnKeyListener(BackKeyListener2.FIRST);
                // The input shows masked characters in the default font.
                binding.etCorreo.setTypeface(Typeface.DEFAULT);
                binding.etCorreo.setTransformationMethod(new PasswordTransformationMethod());
                return dialog;
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public void onDestroyView() {
        // Clearing the dismiss message keeps view teardown from reporting a dismiss to the
        // retained fragment, and dropping binding releases the layout.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        binding = null;
        super.onDestroyView();
    }

    @Override public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            final Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Setting the button's listener directly keeps AlertDialog from closing the dialog on
            // its own after a confirm click.
            positiveButton.setOnClickListener(new DispatchingClickListener(this));
            binding.etCorreo.setOnEditorActionListener(new EditorActionListener(positiveButton, 0));
        }
        // This runs even when no dialog was found, so binding must already be set by
        // onCreateDialog.
        binding.etCorreo.requestFocus();
        binding.etCorreo.postDelayed(new DispatchRunnable(this), 500);
    }
}
