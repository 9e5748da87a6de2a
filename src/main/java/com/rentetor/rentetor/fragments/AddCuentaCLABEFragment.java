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

import app.account.ReaderHandler;
import app.binding.EditFieldBinding;
import app.callbacks.ActionClickListener;
import app.util2.BindingFragment;
import app.util2.StringUtils;
import app.dialog2.Toasts;

/**
 * Clase que implementa el Fragmento para la entrada del número de CLABE.
 */
public class AddCuentaCLABEFragment extends BindingFragment implements ReaderHandler {

    public static final int zeroIndex = 0;

    public Activity activity;

    public String number;

    public EditFieldBinding binding2;

    /**
     * Método que muestra el mensaje de error por dígitos de la CLABE.
     * @param context Contexto de la aplicación.
     */
    @Override
    public void initialize(Context context) {

        // This uses the activity captured in onAttach, so it must run only while the fragment is
        // attached.
        Toasts.showToastResId(activity.getApplicationContext(), R.string.pm_add_clabe_digits_error, 1);
    }

    /**
     * Método que obtiene el número capturado en el Fragmento.
     * @return Número capturado.
     */
    @Override
    public String getLabel() {

        return number;
    }

    /**
     * Método que obtiene un objeto (binding) con el diseño del Fragmento.
     * @return Objeto con el diseño.
     */
    @Override
    public ViewBinding createBinding() {

        View rootView = getLayoutInflater().inflate(R.layout.fragment_add_cuenta_clabe, null, false);

        int id = R.id.addCuentaLayout;
        // Each clause assigns the next view ID before looking it up, so on failure id holds the
        // first missing view and the exception names it. The != 0 tests only carry the assignment.
        if ((ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.editTextAddCLABE) != 0) && (ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.imgCLABECard) != 0) && (ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.textCLABENumber) != 0) && (ViewBindings.findChildViewById(rootView, id) != null) && ((id = R.id.textCLABEType) != 0) && (ViewBindings.findChildViewById(rootView, id) != null)) {

            return binding2 = new EditFieldBinding(((LinearLayout) rootView), ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.addCuentaLayout)), ((EditText) ViewBindings.findChildViewById(rootView, R.id.editTextAddCLABE)), ((ImageView) ViewBindings.findChildViewById(rootView, R.id.imgCLABECard)), ((TextView) ViewBindings.findChildViewById(rootView, R.id.textCLABENumber)), ((TextView) ViewBindings.findChildViewById(rootView, R.id.textCLABEType)));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Método que valida que el número capturado tenga 18 dígitos.
     * @return True si el número es válido, false en caso contrario.
     */
    @Override
    public boolean isActive() {

        // This needs onViewCreated to have run, since number is null until then. It holds only
        // when exactly 18 digits are stored.
        return  number.matches("\\d{18}");
    }

    /**
     * Método que se ejecuta al adjuntar el Fragmento.
     * @param context Contexto de la aplicación.
     */
    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        activity = getActivity();
    }

    /**
     * Método que se ejecuta al crearse el Fragmento.
     * @param savedInstanceState Guarda los estados del Fragmento.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Método que se ejecuta al crearse la vista del Fragmento.
     * @param view Vista del Fragmento.
     * @param savedInstanceState Guarda los estados del Fragmento.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        UXCam.logEvent("AddCuentaClabeFragment");

        binding2.labelText.setText(R.string.masked_clabe_placeholder);

        // The empty start value lets the first edit compare against number and lets isActive
        // return false.
        number = "";

        binding2.inputField.setOnClickListener(new ActionClickListener(this));

        binding2.inputField.addTextChangedListener(new TextWatcher() {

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

                num = num.replace("_", "");
                int size = num.length();

                // A digit typed into a full field gives 19 digits. The first 18 are kept and the
                // 19th is discarded. Size becomes 18, so no padding is added.
                if (size == 19) {

                    size--;
                    num = num.substring(zeroIndex, size);

                }
                else {

                    // This stops the nested call caused by editable.replace below, whose text is
                    // always 18 characters with digits equal to number. A deletion leaves fewer
                    // than 18 characters, so it falls through and is padded again.
                    if (((size == zeroIndex) || num.equals(number)) && (editable.length() == 18)) {

                        return;
                    }

                    if (size == 18) StringUtils.hideKeyboard(getActivity(), binding2.inputField);
                }

                // Muestra los últimos cuatro dígitos o los ceros de relleno.
                if (getContext() != null) {

                    String zeros = getString(R.string.masked_format_zeros);
                    int numSize = num.length();
                    // With fewer than four digits, the digits overwrite the end of the zeros
                    // string. With none, ".{0}$" matches the empty end and zeros is unchanged.
                    // Example: if zeros were four characters, "12" would replace its last two.
                    String lastDigits = numSize < 4 ? zeros.replaceAll(".{" + numSize + "}$", num)
                            : num.substring(numSize - 4, numSize);
                    binding2.labelText.setText(getString(R.string.masked_clabe_format, lastDigits));
                }

                // This must be set before editable.replace below. The nested callback then sees
                // the same digits and returns instead of reformatting again.
                number = num;

                StringBuilder builder = new StringBuilder(num);
                // Pads with underscores to 18 characters. Example: "123" gets 15 underscores.
                for (int i = size; i < 18; i++) builder.append("_");

                String cadena = builder.toString();
                editable.replace(zeroIndex, editable.length(), cadena, zeroIndex, cadena.length());

                // The cursor goes right after the last digit, so the next digit is typed in front
                // of the underscores.
                binding2.inputField.setSelection(size);
            }
        });
    }

    /**
     * Método que obtiene el valor numérico del tipo de cuenta.
     * @return Valor del tipo de cuenta.
     */
    @Override
    public int getLimit() {

        return 1;
    }

    /**
     * Método que obtiene la clave del tipo de cuenta.
     * @return Cadena con la clave.
     */
    @Override
    public String getMessage() {
        return "clabe";
    }
}
