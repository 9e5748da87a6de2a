/*
 * Turns a tap in the society dropdown into a call on the fragment's view model, passing the id of
 * the Society at the tapped position in the adapter's items array. Like the commercial-activity
 * listener, it needs the fragment's viewModel to be set and ignores negative positions.
 */
package app.businessinfo;

import android.view.View;
import android.widget.AdapterView;

import com.rentetor.rentetor.model.web.responses.Society;
import com.rentetor.rentetor.onboarding.businessinfo.BusinessInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SocietyClickListener
implements AdapterView.OnItemClickListener {
    public final BusinessInfoAdapter adapter;
    public final BusinessInfoFragment fragment;

    public SocietyClickListener(BusinessInfoAdapter businessInfoAdapter, BusinessInfoFragment businessInfoFragment) {
        this.adapter = businessInfoAdapter;
        this.fragment = businessInfoFragment;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position > -1) {
            BusinessInfoAdapter businessInfoAdapter = adapter;
            int index = position;
            BusinessInfoFragment businessInfoFragment = fragment;
            BusinessInfoViewModel businessInfoViewModel = businessInfoFragment.viewModel;
            if (businessInfoViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException((String)"viewModel");
                throw null;
            }
            // The items array is cast to Society[], so this listener works only with an adapter
            // built from societies; an index past the array's end throws.
            businessInfoViewModel.setSelectedSocietyId(((Society[]) businessInfoAdapter.items)[index].getId());
        }
    }
}
