package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Opciones con radio + 3 inputs + label
 */
public final class RadioFormBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final TextInputEditText thirdInput;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final MaterialButton submitButton;

    /**
     * The parameters follow neither field order nor any grouping: the radio group sits between the
     * two radio buttons, and labelText falls between the first and second inputs. The three inputs
     * share a type and so do the two radios, so a reordered call compiles but binds the wrong
     * view.
     */
    public RadioFormBinding2(@NonNull LinearLayout root,
                            @NonNull MaterialButton submitButton,
                            @NonNull RadioButton firstRadio,
                            @NonNull RadioGroup radioGroup,
                            @NonNull RadioButton secondRadio,
                            @NonNull OptionsHolder options,
                            @NonNull TextInputEditText firstInput,
                            @NonNull TextView labelText,
                            @NonNull TextInputEditText secondInput,
                            @NonNull TextInputEditText thirdInput) {
        this.rootLayout = root;
        this.labelText = labelText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.radioGroup = radioGroup;
        this.submitButton = submitButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
