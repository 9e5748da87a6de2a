package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.views.TextInputView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed handles to the generate-link form (activity_generate_link).
 */
public final class GenerateLinkBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;
    @NonNull
    public final TextInputView urlPathInput;
    @NonNull
    public final TextInputView descriptionInput;
    @NonNull
    public final TextInputView amountInput;
    @NonNull
    public final RadioGroup linkTypeGroup;
    @NonNull
    public final RadioButton expDateRadio;
    @NonNull
    public final LinearLayout dateContainer;
    @NonNull
    public final TextInputEditText expirationInput;
    @NonNull
    public final MaterialButton expirationOptions;
    @NonNull
    public final RadioGroup planTypeGroup;
    @NonNull
    public final TextInputEditText planInput;
    /** Another name for {@link #planInput}. */
    @NonNull
    public final TextInputEditText planText;
    @NonNull
    public final MaterialButton generateButton;

    public GenerateLinkBinding(@NonNull ScrollView rootView, @NonNull TextInputView urlPathInput,
            @NonNull TextInputView descriptionInput, @NonNull TextInputView amountInput,
            @NonNull RadioGroup linkTypeGroup, @NonNull RadioButton expDateRadio,
            @NonNull LinearLayout dateContainer, @NonNull TextInputEditText expirationInput,
            @NonNull MaterialButton expirationOptions, @NonNull RadioGroup planTypeGroup,
            @NonNull TextInputEditText planInput, @NonNull MaterialButton generateButton) {
        this.rootView = rootView;
        this.urlPathInput = urlPathInput;
        this.descriptionInput = descriptionInput;
        this.amountInput = amountInput;
        this.linkTypeGroup = linkTypeGroup;
        this.expDateRadio = expDateRadio;
        this.dateContainer = dateContainer;
        this.expirationInput = expirationInput;
        this.expirationOptions = expirationOptions;
        this.planTypeGroup = planTypeGroup;
        this.planInput = planInput;
        this.planText = planInput;
        this.generateButton = generateButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GenerateLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_generate_link, null, false));
    }

    @NonNull
    public static GenerateLinkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.inputGenerateLinkUrlPath;
            TextInputView urlPathInput = ViewBindings.findChildViewById(rootView, id);
            if (urlPathInput == null) {
                break missingId;
            }
            id = R.id.inputGenerateLinkDescription;
            TextInputView descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }
            id = R.id.inputGenerateLinkAmount;
            TextInputView amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }
            id = R.id.radioGroupLinkType;
            RadioGroup linkTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (linkTypeGroup == null) {
                break missingId;
            }
            id = R.id.radioBtnTypeExpDate;
            RadioButton expDateRadio = ViewBindings.findChildViewById(rootView, id);
            if (expDateRadio == null) {
                break missingId;
            }
            id = R.id.containerGenerateLinkDate;
            LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) {
                break missingId;
            }
            id = R.id.edtGenerateLinkExpiration;
            TextInputEditText expirationInput = ViewBindings.findChildViewById(rootView, id);
            if (expirationInput == null) {
                break missingId;
            }
            id = R.id.btnGenerateLinkChangeDate;
            MaterialButton expirationOptions = ViewBindings.findChildViewById(rootView, id);
            if (expirationOptions == null) {
                break missingId;
            }
            id = R.id.radioGroupGenerateLinkPlan;
            RadioGroup planTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (planTypeGroup == null) {
                break missingId;
            }
            id = R.id.edtGenerateLinkPlan;
            TextInputEditText planInput = ViewBindings.findChildViewById(rootView, id);
            if (planInput == null) {
                break missingId;
            }
            id = R.id.btnGenerateLink;
            MaterialButton generateButton = ViewBindings.findChildViewById(rootView, id);
            if (generateButton == null) {
                break missingId;
            }
            return new GenerateLinkBinding((ScrollView) rootView, urlPathInput, descriptionInput,
                    amountInput, linkTypeGroup, expDateRadio, dateContainer, expirationInput,
                    expirationOptions, planTypeGroup, planInput, generateButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
