/*
 * Reacts to choosing an industry by rebuilding the second dropdown. It clears the dropdown's
 * selection and text, fills a new adapter with the chosen industry's commercial activities, and
 * installs a CommercialActivityClickListener bound to that adapter so later taps resolve against
 * the new list. Each step rereads the fragment's binding and skips itself when the binding or
 * dropdownOne is null, so a torn-down view turns the call into a no-op.
 */
package app.businessinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.CommercialActivity;
import com.rentetor.rentetor.model.web.responses.Industry;
import com.rentetor.rentetor.onboarding.businessinfo.BusinessInfoFragment;

import app.binding.TransactionFormBinding;

public final class IndustryItemClickListener implements AdapterView.OnItemClickListener {
    public final BusinessInfoAdapter industryAdapter;

    public final BusinessInfoFragment fragment;

    public IndustryItemClickListener(BusinessInfoAdapter businessInfoAdapter, BusinessInfoFragment businessInfoFragment) {
        this.industryAdapter = businessInfoAdapter;

        this.fragment = businessInfoFragment;

    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommercialActivity[] commercialActivities;
        int index = position;
        // Nothing changes when the position is negative or the industry has no commercial
        // activities, so the previous list stays in place.
        if (index > -1 && (commercialActivities = ((Industry[]) industryAdapter.items)[index].getCommercialActivities()) != null) {
            BusinessInfoFragment businessInfoFragment = fragment;
            int defaultValue = BusinessInfoFragment.DEFAULT_VALUE;
            TransactionFormBinding binding = (TransactionFormBinding) businessInfoFragment.binding;
            AutoCompleteTextView dropdown;
            if (binding != null && (dropdown = binding.dropdownOne) != null) {
                dropdown.clearListSelection();
            }
            if ((binding = (TransactionFormBinding) businessInfoFragment.binding) != null && (dropdown = binding.dropdownOne) != null) {
                // Text is emptied so no activity from the previously chosen industry remains
                // shown.
                dropdown.setText((CharSequence) "");
            }
            BusinessInfoAdapter businessInfoAdapter = new BusinessInfoAdapter(businessInfoFragment.getContext(), R.layout.list_item, commercialActivities);
            binding = (TransactionFormBinding) businessInfoFragment.binding;
            if (binding != null && (dropdown = binding.dropdownOne) != null) {
                dropdown.setAdapter(businessInfoAdapter);
            }
            if ((binding = (TransactionFormBinding) businessInfoFragment.binding) != null && (dropdown = binding.dropdownOne) != null) {
                // The listener gets the adapter instance set just above, so a tapped position
                // indexes into this industry's activities.
                dropdown.setOnItemClickListener(new CommercialActivityClickListener(businessInfoFragment, businessInfoAdapter));
            }
        }
        return;
    }
}
