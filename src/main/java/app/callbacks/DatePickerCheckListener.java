/*
 * Shows the given date picker when its button is checked and hides the activity's date container
 * when the button is unchecked.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GenerateLinkActivity activity;
    public final MaterialDatePicker<?> datePicker;

    public DatePickerCheckListener(GenerateLinkActivity generateLinkActivity, MaterialDatePicker<?> materialDatePicker, String str) {
        this.activity = generateLinkActivity;
        this.datePicker = materialDatePicker;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        GenerateLinkActivity generateLinkActivity = this.activity;
        MaterialDatePicker<?> materialDatePicker = this.datePicker;
        if (z) {
            // Shown under the tag "datePicker" in the activity's support fragment manager. Nothing
            // here handles the picked date or makes the container visible again.
            materialDatePicker.show(generateLinkActivity.getSupportFragmentManager(), "datePicker");
        } else {
            generateLinkActivity.binding.dateContainer.setVisibility(android.view.View.GONE);
        }
    }
}
