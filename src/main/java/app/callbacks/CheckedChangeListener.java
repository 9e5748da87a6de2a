/*
 * Reacts to a toggled button on one of two screens. For kind 0 it keeps the activity's selected
 * option ids in step with the checked boxes. For the other kind it shows or hides the address
 * details block.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.address.AddressActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /** Selects which action {@link #onCheckedChanged} performs on {@link #target}. */
    public final int kind;

    public final Object target;

    public CheckedChangeListener(GenerateLinkActivity generateLinkActivity) {
        this.kind = 0;
        this.target = generateLinkActivity;
    }

    public CheckedChangeListener(AddressActivity addressActivity) {
        this.kind = 1;
        this.target = addressActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                GenerateLinkActivity generateLinkActivity = (GenerateLinkActivity) this.target;
                // The button's tag is the index of the option it stands for
                int i = generateLinkActivity.optionIds[((Integer) compoundButton.getTag()).intValue()];
                if (z) {
                    // The contains checks keep each id at most once as far as this listener goes.
                    // Checking an id already listed, or unchecking one that is absent, changes
                    // nothing.
                    if (!generateLinkActivity.selectedOptionIds.contains(Integer.valueOf(i))) {
                        generateLinkActivity.selectedOptionIds.add(Integer.valueOf(i));
                        return;
                    }
                    return;
                } else if (generateLinkActivity.selectedOptionIds.contains(Integer.valueOf(i))) {
                    // A boxed Integer is passed, so the id value is removed, not a position. For
                    // example, unchecking the box tagged 2 with optionIds {5, 8, 11} removes 11.
                    generateLinkActivity.selectedOptionIds.remove(Integer.valueOf(i));
                    return;
                } else {
                    return;
                }
            default:
                AddressActivity addressActivity = (AddressActivity) this.target;
                if (z) {
                    // GONE takes the container out of the layout so its space closes up, and
                    // VISIBLE brings it back.
                    addressActivity.binding.detailsContainer.setVisibility(android.view.View.VISIBLE);
                    return;
                } else {
                    addressActivity.binding.detailsContainer.setVisibility(android.view.View.GONE);
                    return;
                }
        }
    }
}
