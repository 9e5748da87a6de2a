/*
 * Resets the plan entry of GenerateLinkActivity whenever the plan type radio selection changes.
 */
package app.callbacks;

import android.widget.RadioGroup;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.R;

public final class GenerateLinkRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final GenerateLinkActivity activity;
    public GenerateLinkRadioListener(GenerateLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        GenerateLinkActivity activity = this.activity;

        // The collected items and the typed text are both cleared on every change, so entries made
        // for one plan type never carry over to the other; an unknown id keeps the old hint.
        activity.items.clear();

        activity.binding.planInput.setText("");
        if (checkedId == R.id.radioBtnGenerateLinkOpenPlan) {
            activity.binding.planInput.setHint(R.string.generate_link_openplan_hint);
        } else if ( checkedId == R.id.radioBtnGenerateLinkIFixedPlan) {
            activity.binding.planInput.setHint(R.string.generate_link_fixedplan_hint);
        }
    }


}
