/*
 * Forwards the date confirmed in a Material date picker to GenerateLinkActivity.onDateSelected.
 */
package app.callbacks;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

public final class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener {
    public final GenerateLinkActivity activity;
    public DatePickerListener(GenerateLinkActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onPositiveButtonClick(Object selection) {
        // The selection is cast to Long, so a picker whose selection has any other type throws
        // ClassCastException here.
        activity.onDateSelected((Long) selection);
    }
}
