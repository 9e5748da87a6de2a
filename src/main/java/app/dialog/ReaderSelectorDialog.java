/*
 * Offers two reader choices, headset and dual, with a checkbox whose state is passed along with
 * the dual choice. newInstance stores the listener weakly next to the theme argument.
 * onCreateDialog looks up four views, failing with the resource name of the first missing one, and
 * routes both buttons to onClick, which dispatches on view ID. While the listener is alive,
 * neither button closes the dialog; that is left to the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.binding.CheckBoxBinding;

import java.lang.ref.WeakReference;

public class ReaderSelectorDialog extends BaseDialogFragment implements View.OnClickListener {

    public interface ReaderListener
    {
        void onHeadsetSelected();
        void onDualChanged(boolean setEnabled);
    }

    public Activity activity;
    public CheckBoxBinding binding;
    /**
     * Weak, so the dialog does not keep the listener alive; once it is gone, clicks only dismiss.
     */
    public WeakReference<ReaderListener> listenerRef = new WeakReference<>(null);

    /**
     * The listener is not put in the arguments, so a fragment recreated by the framework starts
     * with an empty reference.
     */
    public static ReaderSelectorDialog newInstance(ReaderListener listener, @StyleRes int theme)
    {
        ReaderSelectorDialog fragment = new ReaderSelectorDialog();
        fragment.listenerRef = new WeakReference<>(listener);
        Bundle args = new Bundle();
        args.putInt("themeRes", theme);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Captured for inflation in onCreateDialog, which runs after onAttach.
        this.activity = getActivity();
    }

    @Override
    public void onClick(View v)
    {
        ReaderListener listener = this.listenerRef.get();
        // Clicks from any other view ID are ignored.
        switch (v.getId())
        {
            case R.id.btnAuriculares:
                if (listener != null)
                    listener.onHeadsetSelected();
                else dismiss();
                break;
            // Passes the checkbox's state at the moment of the click.
            case R.id.btnDual:
                if (listener != null)
                    listener.onDualChanged(binding.checkbox.isChecked());
                else dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        /** keep dialog alive on orientation change **/
        setRetainInstance(true);
        AlertDialog.Builder alertDialog = createThemedBuilder(getActivity(), getArguments());

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_reader_selector, null, false);

        // bind the views; the first missing one is reported below
        int missingId = R.id.btnAuriculares;
        MaterialButton headsetButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnAuriculares);
        if (headsetButton != null)
        {
            missingId = R.id.btnDual;
            MaterialButton dualButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnDual);
            if (dualButton != null)
            {
                missingId = R.id.chkBoxReaderPref;
                MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.chkBoxReaderPref);
                if (checkBox != null)
                {
                    missingId = R.id.textReaderTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.textReaderTitle);
                    if (titleView != null)
                    {
                        // The layout's root must be a LinearLayout, or this cast throws.
                        LinearLayout root = (LinearLayout) view;
                        binding = new CheckBoxBinding(root, headsetButton, dualButton, checkBox, titleView);
                        alertDialog.setView(root);

                        final Dialog dialog = alertDialog.create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(false);

                        // binding is assigned above, which onClick needs for reading the checkbox.
                        binding.button.setOnClickListener(this);
                        binding.button2.setOnClickListener(this);

                        return dialog;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView()
    {
        // Released with the view, since the retained fragment outlives it.
        binding = null;
        super.onDestroyView();
    }
}
