/*
 * Builds a radio-button list of installment counts from the "msi" integer list argument, on top of
 * the fixed cash option in the inflated layout. Views are looked up one by one, and a missing one
 * aborts creation with its resource name. The positive button is handled by a
 * DialogButtonClickListener given this fragment. The binding lives from onCreateDialog until
 * onDestroyView.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.binding.RadioGroupBinding;

import app.callbacks.DialogButtonClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InstallmentsDialog extends BaseDialogFragment {

    public interface InstallmentListener
    {
        void onInstallmentSelected(int installments);
    }

    public Activity activity;
    public RadioGroupBinding binding;
    public List<RadioButton> radioButtons;
    public WeakReference<InstallmentListener> listenerRef = new WeakReference<>(null);

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Captured here because onCreateDialog inflates through this activity, and onAttach
        // precedes it.
        this.activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        /** keep dialog alive on orientation change **/
        setRetainInstance(true);
        // Recreated each time the dialog is built, so buttons from an earlier dialog are not kept.
        radioButtons = new ArrayList<>();

        AlertDialog.Builder alertDialog = createThemedBuilder(getActivity(), getArguments());
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_msi_selector, null, false);

        // bind the views; the first missing one is reported below
        int missingId = R.id.radioGroupChooseMSI;
        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radioGroupChooseMSI);
        if (radioGroup != null)
        {
            missingId = R.id.rdioMSIContado;
            MaterialRadioButton cashButton = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rdioMSIContado);
            if (cashButton != null)
            {
                // The layout's root must be a ScrollView; it is passed as both the binding's root
                // and its scroll view.
                ScrollView scrollView = (ScrollView) view;
                binding = new RadioGroupBinding(scrollView, radioGroup, cashButton, scrollView);

                ArrayList<Integer> intValues = getArguments().getIntegerArrayList("msi");
                Context ctx = binding.radioGroup.getContext();

                if (intValues != null)
                {
                    // Each count becomes one button tagged with that count, e.g. [3, 6] adds two
                    // buttons tagged 3 and 6; a null list adds none.
                    for (Integer values : intValues)
                    {
                        RadioButton buttons = new RadioButton(ctx);
                        radioButtons.add(buttons);
                        buttons.setText(ctx.getString(R.string.dialog_msi_format, values));
                        buttons.setTag(values);
                        binding.radioGroup.addView(buttons);
                    }
                }
                alertDialog.setView(binding.rootView);
                alertDialog.setTitle(R.string.dialog_msi_title);
                alertDialog.setPositiveButton(R.string.continuar, new DialogButtonClickListener(this));

                final Dialog dialog = alertDialog.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                return dialog;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView()
    {
        // Dropped with the view so the retained fragment does not hold on to destroyed views.
        binding = null;
        super.onDestroyView();
    }
}
