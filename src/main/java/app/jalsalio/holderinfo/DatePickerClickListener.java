/*
 * Opens a Material date picker for the account-holder fragment. The picker is preselected and
 * opened on the view model's last chosen date, or on its 18-years-back default the first time. It
 * cannot be dismissed by back or by tapping outside. A confirmed choice goes to
 * DatePickerSelectionListener, which writes back to the same view model.
 */
package app.jalsalio.holderinfo;

import android.view.View;

import com.rentetor.rentetor.onboarding.holderinfo.AccountHolderInfoFragment;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerClickListener implements View.OnClickListener {
    public final AccountHolderInfoFragment fragment;
    public final String tag;

    @Override
    public final void onClick(View v) {
        AccountHolderInfoFragment fragment = this.fragment;
        AccountHolderInfoViewModel viewModel = fragment.viewModel;
        // Seeding selectedDateMillis here lets later clicks reopen on the latest pick, which
        // DatePickerSelectionListener stores.
        if (viewModel.selectedDateMillis == null) {
            viewModel.selectedDateMillis = viewModel.calendar.getTimeInMillis();
        }
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setSelection(viewModel.selectedDateMillis);
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        Long openAt = viewModel.selectedDateMillis;
        // Opening the calendar on the selection shows that date's month instead of the current
        // month.
        constraintsBuilder.setOpenAt(openAt);
        builder.setCalendarConstraints(constraintsBuilder.build());
        MaterialDatePicker picker = builder.build();
        picker.setCancelable(false);
        picker.addOnPositiveButtonClickListener(new DatePickerSelectionListener<>(fragment));
        // tag names the dialog in the child fragment manager.
        picker.show(this.fragment.getChildFragmentManager(), tag);
    }

    public DatePickerClickListener(AccountHolderInfoFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }
}
