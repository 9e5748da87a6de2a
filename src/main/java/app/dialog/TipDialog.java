/*
 * Lets the user pick a tip from three fixed options or enter another amount as digits, shown as
 * currency in a second field while typing. onCreateDialog looks up eight views, throwing with the
 * resource name of the first missing one, then wires each radio option to onClick. onClick shows
 * the custom-amount frame only for the fourth option. onStart reads the "tipMonto" argument into
 * tipAmount and gives the positive button its own ButtonClickListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.binding.RadioFormBinding;

import app.callbacks.ButtonClickListener;
import app.callbacks.DialogClickListener;

import app.util2.StringUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class TipDialog extends BaseDialogFragment implements View.OnClickListener  {

    public interface TipListener
    {
        void onTipSelected(BigDecimal tipAmount);
    }

    public BigDecimal baseAmount;
    /**
     * Reloaded from the arguments on every onStart.
     */
    public BigDecimal tipAmount;
    public Activity activity;
    public RadioFormBinding binding;
    public WeakReference<TipListener> listenerRef = new WeakReference<>(null);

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
        // Compared by identity with the fourth radio option; any other option hides the frame and
        // clears both fields.
        if (v == binding.radioOption4)
        {
            binding.frame.setVisibility(View.VISIBLE);
            binding.inputField1.requestFocus();
            // Focus comes first so the keyboard opens on this field.
            StringUtils.showKeyboard(getActivity(), binding.inputField1);
        }
        else
        {
            StringUtils.hideKeyboard(getActivity(), binding.inputField1);
            binding.frame.setVisibility(View.GONE);
            // Both fields are cleared so choosing the custom option again starts from an empty
            // amount.
            binding.inputField1.setText(null);
            binding.inputField2.setText(null);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        /** keep dialog alive on orientation change **/
        setRetainInstance(true);
        AlertDialog.Builder alertDialog = createThemedBuilder(getActivity(), getArguments());

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_tip_selector, null, false);

        // bind the views; the first missing one is reported below
        int missingId = R.id.frameTip;
        FrameLayout tipFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frameTip);
        if (tipFrame != null)
        {
            missingId = R.id.radioGroupChooseTip;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radioGroupChooseTip);
            if (radioGroup != null)
            {
                missingId = R.id.rdioTip10;
                MaterialRadioButton tip10Button = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rdioTip10);
                if (tip10Button != null)
                {
                    missingId = R.id.rdioTip15;
                    MaterialRadioButton tip15Button = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rdioTip15);
                    if (tip15Button != null)
                    {
                        missingId = R.id.rdioTip20;
                        MaterialRadioButton tip20Button = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rdioTip20);
                        if (tip20Button != null)
                        {
                            missingId = R.id.rdioTipOtra;
                            MaterialRadioButton otherTipButton = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.rdioTipOtra);
                            if (otherTipButton != null)
                            {
                                // The layout root must be a ScrollView; it is passed as both root
                                // and scroll view.
                                ScrollView scrollView = (ScrollView) view;
                                missingId = R.id.txtTipOtra;
                                EditText otherTipInput = (EditText) ViewBindings.findChildViewById(view, R.id.txtTipOtra);
                                if (otherTipInput != null)
                                {
                                    missingId = R.id.txtTipOtra2;
                                    EditText otherTipDisplay = (EditText) ViewBindings.findChildViewById(view, R.id.txtTipOtra2);
                                    if (otherTipDisplay != null)
                                    {
                                        binding = new RadioFormBinding(scrollView, tipFrame, radioGroup, tip10Button, tip15Button,
                                                tip20Button, otherTipButton, scrollView, otherTipInput, otherTipDisplay);

                                        // Treats the typed digits as cents: "" shows 0.00, "5"
                                        // shows 0.05, "25" shows 0.25, and "1234" becomes 1234.00
                                        // × 0.01 = 12.34.
                                        otherTipInput.addTextChangedListener(new TextWatcher()
                                        {
                                            // Kept between calls; each length case overwrites it
                                            // before use.
                                            public String formattedText;

                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count)
                                            {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                                            {
                                                TextView textView = binding.inputField2;
                                                // Inputs of up to two characters are padded into
                                                // cents by string concatenation, without parsing.
                                                if (charSequence.toString().length() == 0)
                                                    formattedText = "0.00";
                                                if (charSequence.toString().length() == 1)
                                                    formattedText = "0.0" + charSequence.toString();
                                                if (charSequence.toString().length() == 2)
                                                    formattedText = "0." + charSequence.toString();
                                                // Longer input is scaled by one hundredth and
                                                // rounded to two decimals half-down, e.g. "150"
                                                // gives 1.50.
                                                if (charSequence.toString().length() > 2)
                                                {
                                                    BigDecimal bigDecimal = new BigDecimal(charSequence.toString()).setScale(2, RoundingMode.HALF_DOWN);
                                                    bigDecimal = bigDecimal.multiply(new BigDecimal(.01)).setScale(2, RoundingMode.HALF_DOWN);
                                                    formattedText = bigDecimal.toString();
                                                }
                                                final String formattedString = formattedText;
                                                // The display field is rewritten with the
                                                // currency-formatted value on every change of the
                                                // input.
                                                textView.setText(StringUtils.formatCurrency(formattedString));
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s)
                                            {
                                            }
                                        });
                                        // All four options go to onClick, which decides whether
                                        // the custom frame is shown.
                                        binding.radioOption1.setOnClickListener(this);
                                        binding.radioOption2.setOnClickListener(this);
                                        binding.radioOption3.setOnClickListener(this);
                                        binding.radioOption4.setOnClickListener(this);
                                        alertDialog.setView(binding.rootView);
                                        alertDialog.setTitle(R.string.dialog_tip_title);
                                        // Replaced on the button in onStart, so clicks go to
                                        // ButtonClickListener instead of this listener.
                                        alertDialog.setPositiveButton(R.string.continuar, new DialogClickListener(this));

                                        final Dialog dialog = alertDialog.create();
                                        // Touching outside does not close it, but back still
                                        // cancels.
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setCancelable(true);
                                        return dialog;
                                    }
                                }
                            }
                        }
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

    @Override
    public void onStart()
    {
        super.onStart();
        final AlertDialog dialog = (AlertDialog)getDialog();
        // A missing "tipMonto" argument leaves tipAmount null.
        tipAmount = (BigDecimal)getArguments().getSerializable("tipMonto");
        if (dialog != null)
        {
            // Setting the listener on the button itself bypasses AlertDialog's automatic dismiss,
            // so the dialog stays open unless ButtonClickListener closes it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(this));
        }
    }
}
