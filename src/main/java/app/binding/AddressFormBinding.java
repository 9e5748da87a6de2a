/*
 * View-binding holder for an address form: final references to a root LinearLayout, seven text
 * inputs with their TextInputLayouts, country and state spinners, and title and subtitle texts.
 * Nothing here looks views up; the caller builds it with views already found and reads the fields
 * directly, and getRoot returns the LinearLayout for attaching to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddressFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextInputEditText addressInput;

    @NonNull
    public final TextInputEditText cityInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText notesInput;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText zipInput;

    @NonNull
    public final Spinner countrySpinner;

    @NonNull
    public final Spinner stateSpinner;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextInputLayout cityLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout notesLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout zipLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The many same-typed parameters are positional: swapping two TextInputEditText or two
     * TextInputLayout arguments still compiles but points fields at the wrong views, so callers
     * must keep this exact order. For example, passing cityInput where addressInput is expected
     * makes addressInput read the city field's text.
     */
    public AddressFormBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText addressInput,
            @NonNull TextInputEditText cityInput, @NonNull TextInputEditText emailInput,
            @NonNull TextInputEditText nameInput, @NonNull TextInputEditText notesInput,
            @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText zipInput,
            @NonNull Spinner countrySpinner, @NonNull Spinner stateSpinner,
            @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout,
            @NonNull TextInputLayout otherLayout, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout notesLayout,
            @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout zipLayout,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.notesInput = notesInput;
        this.phoneInput = phoneInput;
        this.zipInput = zipInput;
        this.countrySpinner = countrySpinner;
        this.stateSpinner = stateSpinner;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.emailLayout = emailLayout;
        this.nameLayout = nameLayout;
        this.notesLayout = notesLayout;
        this.phoneLayout = phoneLayout;
        this.zipLayout = zipLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Returns the outermost view of the layout, the same LinearLayout that was passed first to the
     * constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
