/*
 * Asks for one line of text in an AlertDialog built from arguments: title, message, input type,
 * optional masked display, maximum length and two button labels. onAttach keeps the activity so
 * that onCreateDialog can inflate the layout and fill binding. onStart then takes over the
 * positive button's clicks and lets the keyboard's Next action press it. binding is cleared in
 * onDestroyView, so it is valid only between those calls.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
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

import app.binding.SingleInputBinding;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogClickListener3;
import app.callbacks.DispatchRunnable;
import app.callbacks.DispatchingClickListener;

public class SingleInputDialog extends BaseDialogFragment {
    public static final int NO_VALUE = 0;
    public Activity ctx;
    public int maxLength;
    public SingleInputBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set here because onCreateDialog, which runs later, inflates the layout through it.
        ctx = getActivity();
    }

    @Override
    public void onDestroyView() {
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        // Drops view references once the view is gone; onStart relies on onCreateDialog having set
        // binding again.
        binding = null;
        super.onDestroyView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());
        Bundle args = getArguments();

        int titleID = args.getInt("titleID");
        int msgID = args.getInt("messageID");
        boolean secure = args.getBoolean("secureInput");
        int inputType = args.getInt("inputType");
        int buttonTextID = args.getInt("positiveButtonID");
        int neutralTextID = args.getInt("negativeButtonID");
        maxLength = args.getInt("maxLength");

        View dialogView = ctx.getLayoutInflater().inflate(R.layout.dialog_single_input, null, false);
        int id = R.id.txtInput;
        TextInputEditText txtInput = ViewBindings.findChildViewById(dialogView, id);
        if (txtInput != null) {
            id = R.id.txtMessage;
            TextView txtMessage = ViewBindings.findChildViewById(dialogView, id);
            if (txtMessage != null) {
                binding = new SingleInputBinding((LinearLayout) dialogView, txtInput, txtMessage);

                // Only -1 skips the length limit; e.g. maxLength 4 makes the field refuse a fifth
                // character.
                if (maxLength != -1)
                    txtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

                binding.input.setInputType(inputType);
                // Masks the shown characters without changing the input type set above.
                if (secure)
                    binding.input.setTransformationMethod(new PasswordTransformationMethod());
                binding.message.setText(msgID);

                builder.setView(binding.getRoot());
                builder.setTitle(titleID);
                builder.setPositiveButton(buttonTextID, new DialogButtonClickListener(this));
                builder.setNegativeButton(neutralTextID, new DialogClickListener3(this));

                Dialog d = builder.create();
                d.setCanceledOnTouchOutside(false);
                d.setCancelable(false);
                d.setOnKeyListener(SimpleBackKeyListener.INSTANCE);
                return d;
            }
        }

        // Reached only when a lookup failed; id names that view.
        String missingId = dialogView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onStart() {
        super.onStart();

        // After super.onStart the dialog is showing, so getButton returns a real button. Setting
        // its click listener directly replaces the dialog's own handler, so a tap no longer
        // dismisses the dialog by itself.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positive = d.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setOnClickListener(new DispatchingClickListener(this));
            // Kind 2 makes the keyboard's Next key perform the positive button's click.
            binding.input.setOnEditorActionListener(new EditorActionListener(positive, 2));
        }
        binding.input.requestFocus();
        // Focus is requested right away; DispatchRunnable runs on the input's handler half a
        // second later.
        binding.input.postDelayed(new DispatchRunnable(this), 500L);
    }
}
