/*
 * Binds a device form under a LinearLayout root: two RadioButtons in a RadioGroup, three
 * TextInputEditText inputs, a label TextView, a MaterialButton and an included toolbar. bind walks
 * the ids in a fixed order inside a labeled block, setting id before each lookup so a break leaves
 * it naming the absent view. It hands the toolbar subtree to ToolbarBinding.bind. When every
 * lookup succeeds it casts the root and constructs the binding; otherwise it throws a
 * NullPointerException carrying the resource name of that id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rentetor.rentetor.R;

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
     * Nested binding for the included toolbar, built by ToolbarBinding.bind from the toolbar view
     * that bind finds.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Parameter order follows bind's lookup order, not field order; three arguments are
     * TextInputEditText, so positional calls must keep txtDeviceAlias, txtDevicePin and
     * txtDevicePinConfirm in that sequence.
     */
    public RadioFormBinding2(@NonNull LinearLayout root,
                            @NonNull MaterialButton submitButton,
                            @NonNull RadioButton firstRadio,
                            @NonNull RadioGroup radioGroup,
                            @NonNull RadioButton secondRadio,
                            @NonNull ToolbarBinding options,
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
        this.toolbar = options;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RadioFormBinding2 bind(@NonNull View rootView) {
        int id;
        // Any break jumps past the return to the throw below; e.g. if radioNewDevice is absent,
        // the block exits with id equal to R.id.radioNewDevice and the message names that
        // resource.
        missingId: {
            id = R.id.btnSubmit;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.radioDeviceRecovery;
            RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = R.id.radioGroupDevice;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.radioNewDevice;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because only ToolbarBinding.bind reads its children.
            View optionsView = ViewBindings.findChildViewById(rootView, id);
            if (optionsView == null) {
                break missingId;
            }
            // The toolbar is bound before the remaining lookups, so it is built even when a later
            // view such as txtDevicePin turns out to be absent.
            ToolbarBinding options = ToolbarBinding.bind(optionsView);

            id = R.id.txtDeviceAlias;
            TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.txtDeviceLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.txtDevicePin;
            TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.txtDevicePinConfirm;
            TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            // The argument order maps txtDeviceAlias to firstInput, txtDevicePin to secondInput
            // and txtDevicePinConfirm to thirdInput; the cast assumes a LinearLayout root.
            return new RadioFormBinding2((LinearLayout) rootView, submitButton, firstRadio, radioGroup, secondRadio, options, firstInput, labelText, secondInput, thirdInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
