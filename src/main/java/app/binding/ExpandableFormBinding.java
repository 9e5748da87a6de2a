/*
 * View-binding holder for a form with three LinearLayout sections, two radio groups, three
 * BottomDescriptionEditText inputs, an expand icon, title, subtitle and footer texts, and a submit
 * button. The caller passes views that are already found, the fields give typed access to them,
 * and getRoot hands back the root LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.BottomDescriptionEditText;
import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class ExpandableFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final BottomDescriptionEditText commentInput;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final BottomDescriptionEditText noteInput;

    @NonNull
    public final BottomDescriptionEditText descriptionInput;

    @NonNull
    public final ExpandIconView expandIcon;

    @NonNull
    public final LinearLayout firstSection;

    @NonNull
    public final LinearLayout secondSection;

    @NonNull
    public final LinearLayout thirdSection;

    /**
     * This is the third MaterialRadioButton constructor argument, after secondRadio and
     * thirdRadio, so callers must not pass the radios in numeric order.
     */
    @NonNull
    public final MaterialRadioButton firstRadio;

    @NonNull
    public final RadioGroup firstRadioGroup;

    @NonNull
    public final RadioGroup secondRadioGroup;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters are positional, with runs of one type: five LinearLayout, five
     * MaterialRadioButton, three BottomDescriptionEditText and three TextView. Callers must match
     * this exact order, because a swap within a run compiles yet binds the wrong views, for
     * example noteInput showing the text meant for descriptionInput.
     */
    public ExpandableFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton submitButton,
            @NonNull TextView footerText, @NonNull BottomDescriptionEditText commentInput,
            @NonNull TextView subtitleText, @NonNull BottomDescriptionEditText noteInput,
            @NonNull BottomDescriptionEditText descriptionInput, @NonNull ExpandIconView expandIcon,
            @NonNull LinearLayout containerLayout, @NonNull LinearLayout firstSection,
            @NonNull LinearLayout secondSection, @NonNull LinearLayout thirdSection,
            @NonNull MaterialRadioButton secondRadio, @NonNull MaterialRadioButton thirdRadio,
            @NonNull MaterialRadioButton firstRadio, @NonNull MaterialRadioButton fourthRadio,
            @NonNull MaterialRadioButton fifthRadio, @NonNull RadioGroup firstRadioGroup,
            @NonNull RadioGroup secondRadioGroup, @NonNull TextView titleText, @NonNull ToolbarBinding options) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.footerText = footerText;
        this.commentInput = commentInput;
        this.subtitleText = subtitleText;
        this.noteInput = noteInput;
        this.descriptionInput = descriptionInput;
        this.expandIcon = expandIcon;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.firstRadio = firstRadio;
        this.firstRadioGroup = firstRadioGroup;
        this.secondRadioGroup = secondRadioGroup;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
