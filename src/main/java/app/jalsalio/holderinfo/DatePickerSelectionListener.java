/*
 * Handles the picker's confirm button. It saves the chosen UTC millisecond value on the view
 * model, so the next picker opens there. It also formats the value as yyyy-MM-dd in UTC and writes
 * it into the binding's dropdownSecond field.
 */
package app.jalsalio.holderinfo;

import android.widget.AutoCompleteTextView;

import com.rentetor.rentetor.onboarding.holderinfo.AccountHolderInfoFragment;
import com.rentetor.rentetor.utils.DateUtils;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import app.binding.FormFieldsBinding;

import java.util.TimeZone;

public final class DatePickerSelectionListener<S> implements MaterialPickerOnPositiveButtonClickListener {
    public final AccountHolderInfoFragment fragment;

    @Override
    public void onPositiveButtonClick(Object selection) {
        Long selectedMillis = (Long) selection;
        AccountHolderInfoFragment fragment = this.fragment;
        // A null selection leaves both the stored date and the field untouched.
        if (selectedMillis != null) {
            long millis = selectedMillis.longValue();
            AccountHolderInfoViewModel viewModel = fragment.viewModel;
            viewModel.selectedDateMillis = selectedMillis;
            // Formatting in UTC matches the picker, whose selections are midnight UTC. A zone west
            // of UTC would show the previous day.
            String date = DateUtils.formatDate(millis, "yyyy-MM-dd", TimeZone.getTimeZone("UTC"));
            FormFieldsBinding binding = (FormFieldsBinding) fragment.binding;
            // A null binding or field only skips the display update; the selection has already
            // been saved on the view model.
            if (binding != null) {
                AutoCompleteTextView dateInput = binding.dropdownSecond;
                if (dateInput != null) {
                    dateInput.setText(date);
                }
            }
        }
    }

    public DatePickerSelectionListener(AccountHolderInfoFragment fragment) {
        this.fragment = fragment;
    }
}
