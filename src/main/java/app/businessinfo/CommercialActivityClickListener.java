/*
 * Handles a tap in the commercial-activity dropdown by looking up the tapped entry in the
 * adapter's item array and passing its bp id to the fragment's view model as the selected industry
 * id. The fragment's viewModel must be set before a tap arrives, or the Kotlin runtime throws an
 * uninitialized-property exception naming viewModel.
 */
package app.businessinfo;

import android.view.View;
import android.widget.AdapterView;

import com.rentetor.rentetor.model.web.responses.CommercialActivity;
import com.rentetor.rentetor.onboarding.businessinfo.BusinessInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CommercialActivityClickListener
implements AdapterView.OnItemClickListener {
    public final BusinessInfoAdapter adapter;
    public final BusinessInfoFragment fragment;

    public CommercialActivityClickListener(BusinessInfoFragment businessInfoFragment, BusinessInfoAdapter businessInfoAdapter) {
        this.fragment = businessInfoFragment;
        this.adapter = businessInfoAdapter;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Negative positions, such as -1 for no selection, are ignored; any other position indexes
        // the items array directly.
        if (position > -1) {
            BusinessInfoFragment businessInfoFragment = fragment;
            int index = position;
            BusinessInfoViewModel businessInfoViewModel = businessInfoFragment.viewModel;
            if (businessInfoViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException((String)"viewModel");
                // This throw is never reached after the helper throws; it only marks the branch as
                // ending for the compiler.
                throw null;
            }
            businessInfoViewModel.setSelectedIndustryId(((CommercialActivity[]) adapter.items)[index].getBpId());
        }
    }
}
