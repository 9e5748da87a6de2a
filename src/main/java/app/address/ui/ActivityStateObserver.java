/*
 * Routes one LiveData observer to one of four targets. Each constructor stores a target and a kind
 * code, and onChanged casts both the target and the incoming value by that code. The address
 * screen reacts to an upload result by saving a stage in preferences and showing a success dialog.
 * The history screen shows a no-results dialog, the history view model republishes a device, and
 * the money request screen toggles its refresh indicator. The value type each branch casts to must
 * match the LiveData the observer is attached to, or the cast fails at runtime.
 */
package app.address.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.fragments.paymentlink.MoneyRequestFragment;
import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.dialog.HeaderDialog;
import app.dialog.MessageDialog;
import app.dialog.BaseDialogFragment;
import app.history.HistoryDialogListener;
import app.history.HistoryFragment;
import app.history.HistoryViewModel;
import app.callbacks.ActionClickListener;
import app.util2.DialogUtils;

// Shared observer; the constructor used decides which target is updated.
public final class ActivityStateObserver implements Observer {

    /**
     * Set only by the constructors: 0 AddressActivity, 1 HistoryFragment, 2
     * HistoryViewModel, 3 MoneyRequestFragment. Any value other than 0 to 2 falls to
     * the default branch.
     */
    public final int field_kind;
    /**
     * The screen or view model this observer updates; its real type is fixed by the constructor
     * used and recovered by a cast in onChanged.
     */
    public final Object helper_target;

    @Override
    public final void onChanged(Object o) {
        switch (this.field_kind) {
            case 0:
                {
                    AddressActivity activity = (AddressActivity) helper_target;
                    // Unboxes the value, so this branch expects a non-null Boolean; false does
                    // nothing.
                    boolean uploaded = (Boolean) o;
                    if (uploaded) {
                        // Stage 2 and status "requested" are stored in preferences before the
                        // success dialog opens.
                        RenteTorPreferences.setJalsaLioStage(activity, 2);
                        RenteTorPreferences.setJalsaLioStageStatus(activity, "requested");
                        HeaderDialog.createHeaderDialog(activity, R.string.address_upload_success,
                                R.string.address_upload_success_dialog_title, new ActionClickListener(activity)).show();
                    }
                    return;
                }
            case 1:
                {
                    HistoryFragment fragment = (HistoryFragment) helper_target;
                    Boolean noResults = (Boolean) o;
                    // Boolean.TRUE.equals treats null and false alike, so only an explicit true
                    // opens the dialog.
                    if (Boolean.TRUE.equals(noResults)) {
                        BaseDialogFragment dialog = MessageDialog.createMessageWithCallback(R.string.history_no_results,
                                R.string.app_name, 0, new HistoryDialogListener(fragment),
                                R.style.Rentetor_Material_Dialog_Theme_Light);
                        // The tag is set before the dialog is shown through the parent fragment
                        // manager under the tag "dialog".
                        dialog.setDialogTag(92001);
                        DialogUtils.showDialog(fragment.getParentFragmentManager(), dialog, "dialog");
                    }
                    return;
                }
            case 2:
                {
                    HistoryViewModel viewModel = (HistoryViewModel) helper_target;
                    Device device = (Device) o;
                    // The device LiveData is created here on first use, and a null is posted ahead
                    // of the real value. Since postValue is asynchronous and keeps only the latest
                    // pending value, main-thread observers may see just the device.
                    if (viewModel.device == null) {
                        (viewModel.device = new MutableLiveData<>()).postValue(null);
                    }
                    viewModel.device.postValue(device);
                    return;
                }
            default:
                {
                    MoneyRequestFragment fragment = (MoneyRequestFragment) helper_target;
                    // The number itself is never read: any non-null Integer turns the refresh
                    // indicator on, and null turns it off.
                    if ((Integer) o == null) {
                        fragment.binding.refreshLayout.setRefreshing(false);
                    } else {
                        fragment.binding.refreshLayout.setRefreshing(true);
                    }
                    return;
                }
        }
    }

    /**
     * Each constructor fixes the kind code that onChanged switches on; this one selects the
     * address screen branch.
     */
    public ActivityStateObserver(AddressActivity p1) {
        super();
        this.field_kind = 0;
        this.helper_target = p1;
    }

    /**
     * Kind 3 is handled by the default branch.
     */
    public ActivityStateObserver(MoneyRequestFragment p1) {
        super();
        this.field_kind = 3;
        this.helper_target = p1;
    }

    public ActivityStateObserver(HistoryFragment p1) {
        super();
        this.field_kind = 1;
        this.helper_target = p1;
    }

    public ActivityStateObserver(HistoryViewModel p1) {
        super();
        this.field_kind = 2;
        this.helper_target = p1;
    }
}
