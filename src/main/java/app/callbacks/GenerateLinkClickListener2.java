/*
 * Handles a choice in the plan options dialog of the link-generation screen. Mode 0 picks a single
 * payment by clearing the selected installments; any other mode makes the installment option
 * indexed by the clicked view's tag the only selection. Both paths update the plan text and then
 * dismiss the dialog.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.R;

/**
 * Fixed plan options listener
 */
public final class GenerateLinkClickListener2 implements View.OnClickListener {
    public final int mode;

    public final GenerateLinkActivity activity;

    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        final GenerateLinkActivity activity;
        final AppCompatDialog dialog;

        switch (this.mode) {
            case 0: {
                activity = this.activity;
                dialog = this.dialog;
                activity.selectedInstallments.clear();
                activity.binding.planText.setText(R.string.generate_link_fixedplan_singlepayment);
                dialog.dismiss();
                break;
            }
            default: {
                activity = this.activity;
                dialog = this.dialog;
                activity.selectedInstallments.clear();
                // The tag must be an Integer index into installmentOptions. For example, tag 2
                // leaves installmentOptions[2] as the sole entry, which the plan text then shows;
                // a tag out of range throws.
                activity.selectedInstallments.add(activity.installmentOptions[(Integer) view.getTag()]);
                activity.binding.planText.setText(activity.getString(R.string.msi_option_single, activity.selectedInstallments.get(0)));

                dialog.dismiss();
                break;
            }
        }
    }

    public GenerateLinkClickListener2(GenerateLinkActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
}
