/*
 * Supports the screen that creates payment links. createDatePicker builds an expiry-date picker
 * limited to dates from today up to five years ahead. requestListener turns request callbacks into
 * LiveData the screen observes: progressMessage carries a string resource id, or null to hide the
 * wait message; errorMessage carries a string resource id; createdLink carries the new link. A
 * successful create also logs an analytics event describing the link, and parseAmount turns
 * formatted currency text into a number.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import api.ApiResponse;
import callbacks.ItemCallbacks;
import app.callbacks.AnalyticsLogger;

/**
 * GenerateUniqueLinkViewModel for processing the creation of payment links
 */
public class GenerateUniqueLinkViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> progressMessage = new MutableLiveData<>(null);
    public MutableLiveData<Integer> errorMessage = new MutableLiveData<>(null);
    public MutableLiveData<UniqueLink> createdLink = new MutableLiveData<>(null);

    public GenerateUniqueLinkViewModel(@NonNull Application application) {
        super(application);
    }

    public MaterialDatePicker.Builder<Long> createDatePicker() {
        // Midnight of the current day in UTC, used both for the start bound and for the initial
        // selection.
        final long today = MaterialDatePicker.todayInUtcMilliseconds();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear drops any fields left from the current time before the UTC millis are applied;
        // roll on YEAR then moves only the year forward by five.
        utc.clear();
        utc.setTimeInMillis(today);
        utc.roll(Calendar.YEAR, 5);
        final long endDate = utc.getTimeInMillis();
        // setStart and setEnd limit which months the picker shows, while the validator limits
        // which days can be selected.
        CalendarConstraints myConstraints = new CalendarConstraints.Builder()
                .setStart(today)
                .setEnd(endDate)
                // The upper bound is exclusive, so the day exactly five years ahead cannot be
                // picked. The library's validators keep both bounds when the picker's state is saved.
                .setValidator(CompositeDateValidator.allOf(Arrays.asList(
                        DateValidatorPointForward.from(today), DateValidatorPointBackward.before(endDate - 1))))
                .build();

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setCalendarConstraints(myConstraints)
                .setSelection(today)
                .setTitleText(R.string.expiry_date);
        return builder;
    }

    public ItemCallbacks requestListener = new ItemCallbacks() {
        @Override
        public void onSelectionChanged(int requestId) {
            // Each request start posts the wait message; onItemChanged later posts null to hide
            // it.
            progressMessage.postValue(R.string.wait_a_moment);
        }

        @Override
        public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
            // Only request id 14 is handled; other ids are ignored.
            if (requestId == 14) {
                if (response.code == 202) {
                    //link was created
                    UniqueLink link = UniqueLink.class.cast(response.body);
                    createdLink.postValue(link);

                    if (link != null) {
                        int linkType = link.getLinkType();
                        boolean refference = link.getDescription()!=null;
                        int []rates = parseAvailableRates(link.getAvailableRates());
                        // Types 1 to 3 count as links with an amount; types 4 and 5 reuse the
                        // duration labels of 1 and 2, so type 5 logs amount false and "One use".
                        boolean amount = linkType<=3;
                        String type;

                        switch (linkType) {
                            case 1:
                                type = "Permanent";
                                break;
                            case 2:
                                type = "One use";
                                break;
                            case 3:
                                type = "With expiry date";
                                break;
                            case 4:
                                type = "Permanent";
                                break;
                            case 5:
                                type = "One use";
                                break;
                            // Any other value, such as 0 or 6, logs "With expiry date".
                            default:
                                type = "With expiry date";
                                break;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("link_with_refference", refference);
                        bundle.putBoolean("link_with_amount", amount);
                        bundle.putIntArray("link_installments", rates);
                        bundle.putString("link_duration", type);
                        AnalyticsLogger.instance.tracker.logEvent("bp_link_created", bundle);

                    }

                } else {
                    // A 422 posts the duplicate message and any other non-202 code the generic
                    // one; both log the same failure event.
                    if (response.code == 422) {
                        errorMessage.postValue(R.string.generate_link_duplicate_error);

                        AnalyticsLogger.instance.tracker.logEvent("bp_link_fail_to_create", null);
                    } else {
                        AnalyticsLogger.instance.tracker.logEvent("bp_link_fail_to_create", null);

                        errorMessage.postValue(R.string.generic_error);
                    }
                }
            }
        }

        // A null array gives {0}; otherwise the months keep array order, so rates of 3 and 6
        // months give {3, 6}, and an empty array gives an empty result.
        private int[] parseAvailableRates(UniqueLink.Rate[] availableRates) {
            if (availableRates == null)
                return new int []{0};

            int []rates = new int[availableRates.length];

            for (int i =0;i<availableRates.length;i++) {
                UniqueLink.Rate rate = availableRates[i];
                rates[i] = rate.getMonths();
            }

            return rates;
        }

        @Override
        public void onItemRemoved(int requestId) {
            errorMessage.postValue(R.string.generic_error);
        }

        @Override
        public void onItemMoved(int requestId) {
            errorMessage.postValue(R.string.ws_failure);
        }

        @Override
        public void onItemChanged(int requestId) {
            progressMessage.postValue(null);
        }
    };

    /**
     * Strips "$" and "," before parsing, so "$1,234.50" gives 1234.5 and "" gives 0; any other
     * symbol makes parseFloat throw NumberFormatException.
     */
    public float parseAmount(String amount) {
        if (amount.isEmpty())
            return 0.0F;
        return Float.parseFloat(
                amount.replace("$", "")
                        .replace(",", ""));
    }
}
