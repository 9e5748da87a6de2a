/*
 * Turns a masked text field into a 16-digit card entry: the text watcher strips the mask, trims
 * the digits, rewrites the field as four groups of four padded with underscores, shows the last
 * four digits in a label and picks a brand icon from CardUtils.getCardType. The digits are kept in
 * number, which isActive and getLabel read. createBinding must run before onViewCreated, because
 * the watcher and listener work through binding3, and number is reset to "" before the watcher is
 * attached.
 */
package com.rentetor.rentetor.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.uxcam.UXCam;

import app.binding.SearchFieldBinding;

import app.account.ReaderHandler;

import app.util2.BindingFragment;
import app.util2.CardUtils;
import app.util2.StringUtils;

import app.callbacks.DispatchingClickListener;

import app.dialog2.Toasts;

/**
 * Clase que implementa el Fragmento para la entrada del número de tarjeta.
 */
public class AddCuentaFragment extends BindingFragment implements ReaderHandler {

    public static final int zeroIndex = 0;

    public Activity activity;

    /**
     * Digits only, with no spaces or underscores. The watcher compares against it to tell a real
     * digit edit from a deleted mask character.
     */
    public String number;

    public SearchFieldBinding binding3;

    @Override
    public void initialize(Context context) {

        // Uses the activity stored in onAttach, so this must be called while the fragment is
        // attached.
        Toasts.showToastResId(activity.getApplicationContext(), R.string.pm_add_card_digits_error, 1);
    }

    @Override
    public String getLabel() {

        return number;
    }

    @Override
    public ViewBinding createBinding() {

        View rootView = getLayoutInflater().inflate(R.layout.fragment_add_cuenta, null, false);

        int id = R.id.addCuentaLayout;
        // Each assignment to id records which view is being checked, so a failed check leaves the
        // missing view's id for the exception message.
        if ((ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.editTextAddCuenta) != 0) && (ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.imgDebitCard) != 0) && (ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.imgDebitCardMarca) != 0) && (ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.textDebitCardNumber) != 0) && (ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.textDebitCardType) != 0) && (ViewBindings.findChildViewById(rootView, id) != null)) {

            return binding3 = new SearchFieldBinding(((LinearLayout) rootView), ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.addCuentaLayout)), ((EditText) ViewBindings.findChildViewById(rootView, R.id.editTextAddCuenta)), ((ImageView) ViewBindings.findChildViewById(rootView, R.id.imgDebitCard)), ((ImageView) ViewBindings.findChildViewById(rootView, R.id.imgDebitCardMarca)), ((TextView) ViewBindings.findChildViewById(rootView, R.id.textDebitCardNumber)), ((TextView) ViewBindings.findChildViewById(rootView, R.id.textDebitCardType)));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public boolean isActive() {

        // True only for exactly 16 digits. Any other length, such as 15, fails.
        return  number.matches("\\d{16}");
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        UXCam.logEvent("AddCuentaFragment");

        number = "";

        binding3.resultText.setText(R.string.masked_pan_placeholder);

        binding3.searchInput.addTextChangedListener(textWatcher);

        binding3.searchInput.setOnClickListener(new DispatchingClickListener(this));
    }

    public TextWatcher textWatcher = new TextWatcher() {

        /**
         * Método que se ejecuta antes del cambio de texto del editor.
         * @param charSequence Texto del editor.
         * @param start Punto inicial.
         * @param before Cantidad de caracteres reemplazados.
         * @param count Cantidad de caracteres nuevos.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}

        /**
         * Método que se ejecuta durante el cambio de texto del editor.
         * @param charSequence Texto del editor.
         * @param start Punto inicial.
         * @param before Cantidad de caracteres reemplazados.
         * @param count Cantidad de caracteres nuevos.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

        /**
         * Método que se ejecuta despues del cambio de texto del editor.
         * @param editable Texto del editor.
         */
        @Override
        public void afterTextChanged(Editable editable) {

            String num = editable.toString();

            // Removes the group spaces and underscore placeholders, leaving only what the user
            // typed.
            num = num.replaceAll("\\s|_","");
            int size = num.length();

            // Same digits as before means the edit touched only mask characters.
            if (size == zeroIndex || num.equals(number)){

                int editableSize = editable.length();
                // A full 19-character mask means nothing was deleted. This is also the case when
                // the watcher is triggered by its own replace call, so returning here stops the
                // recursion.
                if (editableSize == 19) return;

                // A shorter field means the user backspaced over a space or underscore, so the
                // last digit is dropped. For example, "12345678" with one underscore removed
                // becomes "1234567".
                if (editableSize < 19 && size > zeroIndex) size--;
                num = num.substring(zeroIndex, size);

            } else if(size == 16) {

                StringUtils.hideKeyboard(getActivity(), binding3.searchInput);

            } else if(size > 16) {

                // Pasting or typing beyond 16 digits keeps only the first 16.
                num = num.substring(zeroIndex, 16);

            }

            // Muestra los últimos cuatro dígitos o los ceros de relleno.
            if (getContext() != null) {

                String zeros = getString(R.string.masked_format_zeros);
                int numSize = num.length();
                // With fewer than four digits, they overwrite the tail of the zero template. With
                // two digits, the last two template characters become those digits.
                String lastDigits = numSize < 4 ? zeros.replaceAll(".{" + numSize + "}$", num)
                        : num.substring(numSize - 4, numSize);
                binding3.resultText.setText(getString(R.string.masked_card_format, lastDigits));
            }

            // Codes 0, 1 and 2 show the Mastercard, Visa and Carnet icons. Any other code hides
            // the icon.
            int cardType = CardUtils.getCardType(num);
            int drawable;

            if(cardType == 0) {

                drawable = R.drawable.ic_master_white;
                binding3.clearIcon.setVisibility(View.VISIBLE);

            } else if (cardType == 1) {

                drawable = R.drawable.ic_visa_white;
                binding3.clearIcon.setVisibility(View.VISIBLE);

            } else if (cardType == 2) {

                drawable = R.drawable.ic_carnet_white;
                binding3.clearIcon.setVisibility(View.VISIBLE);

            } else {

                drawable = R.drawable.ic_clabe;
                binding3.clearIcon.setVisibility(View.INVISIBLE);
            }

            binding3.clearIcon.setImageResource(drawable);

            // Saved before the replace, so the re-entrant call sees matching digits and exits.
            number = num;

            StringBuilder builder = new StringBuilder(num);
            for(int i = size; i < 16; i++) builder.append("_");

            // \B matches only between two word characters (digits or underscores), so a space goes
            // between groups and none at the end. The 16 characters become 19.
            String cadena = builder.toString().replaceAll("(.{4})\\B", "$1 ");
            // The copy is bounded at 19, which relies on the padded string being exactly 19
            // characters.
            editable.replace(zeroIndex, editable.length(), cadena, zeroIndex, 19);

            // Posición del cursor contando un espacio por cada grupo de cuatro dígitos.
            double val = ((double)size)/4, mas = (float) size + Math.floor(val);
            // For example, 5 digits gives 5 + 1 = 6, just after "1234 5".
            int selection = (int) mas;

            // 16 digits gives 16 + 4 = 20, past the last index, so it is clamped to the
            // 19-character length.
            if (selection > 19) selection = 19;
            binding3.searchInput.setSelection(selection);
        }
    };

    @Override
    public int getLimit() {

        // Returns 2 here, where the CLABE entry fragment returns 1.
        return 2;
    }

    @Override
    public String getMessage() {
        return "card";
    }
}
