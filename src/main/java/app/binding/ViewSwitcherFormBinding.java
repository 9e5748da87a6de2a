/*
 * Typed holder for a form built around a ViewSwitcher, with three EditTexts, two
 * AppCompatSpinners, several label TextViews, an icon, a divider and an action button. The root is
 * typed as a plain View rather than a layout class. textInputLayout is the one field marked
 * @Nullable, so code using it must check for null, while the caller passes the other views already
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewSwitcherFormBinding implements ViewBinding {
    /**
     * Typed only as View, so callers that need layout-specific methods must cast it.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatSpinner firstSpinner;

    @NonNull
    public final AppCompatSpinner secondSpinner;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    /**
     * Unlike every other field, this one may be null; check it before setting hints or errors on
     * it.
     */
    @Nullable
    public final TextInputLayout textInputLayout;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final ViewSwitcher viewSwitcher;

    public ViewSwitcherFormBinding(@NonNull View rootView, @Nullable AmexFormBinding child,
            @NonNull MaterialButton actionButton, @NonNull EditText firstInput, @NonNull EditText secondInput,
            @NonNull EditText thirdInput, @NonNull ImageView iconImage, @NonNull LinearLayout inputsLayout,
            @NonNull View divider, @NonNull AppCompatSpinner firstSpinner, @NonNull AppCompatSpinner secondSpinner,
            @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel, @Nullable TextInputLayout textInputLayout,
            @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull ViewSwitcher viewSwitcher) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.iconImage = iconImage;
        this.divider = divider;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.textInputLayout = textInputLayout;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.viewSwitcher = viewSwitcher;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
