/*
 * Routes one Observer to one of five targets chosen by the constructor: the address activity's
 * progress dialog, a swipe refresh layout, a failure toast on the history screen, a step hint on
 * the payment view model, and the money request link list. onChanged casts the stored target by
 * the kind code, and each branch casts the value to the type its LiveData carries. The payment
 * branch ignores the value and only reacts to the change.
 */
package app.address.ui;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.fragments.paymentlink.MoneyRequestFragment;

import java.util.List;

import app.dialog.ToastHelper;
import app.history.HistoryFragment;
import app.payment.PaymentViewModel;
import app.dialog2.ProgressDialogFragment;
import app.util2.DialogUtils;
import app.util2.StringUtils;

// Shared observer; the constructor used decides which target is updated.
public final class ViewChangeObserver implements Observer {

    public final int kind;
    /**
     * Cast back in onChanged by kind; its real type is fixed by the constructor used.
     */
    public final Object target;

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0:
                {
                    AddressActivity activity = (AddressActivity) this.target;
                    Integer message = (Integer) o;
                    // Null means there is no progress message. The open dialog is dismissed and
                    // the field cleared, so the next message creates a new dialog.
                    if (message == null) {
                        ProgressDialogFragment dialog = activity.progressDialog;
                        if (dialog != null) {
                            DialogUtils.dismissDialog(dialog);
                            activity.progressDialog = null;
                        }
                    } else {
                        // The keyboard is hidden before progress shows.
                        StringUtils.hideKeyboard(activity, activity.binding.container);
                        // Only one dialog is open at a time. A new message while a dialog is open
                        // is ignored, so the dialog keeps its first message.
                        if (activity.progressDialog == null) {
                            activity.progressDialog = ProgressDialogFragment.newInstance(message);
                            DialogUtils.showDialog(activity.getSupportFragmentManager(), activity.progressDialog, "dialog");
                        }
                    }
                    return;
                }
            case 1:
                ((SwipeRefreshLayout) this.target).setRefreshing((Boolean) o);
                return;
            case 2:
                {
                    HistoryFragment fragment = (HistoryFragment) this.target;
                    Boolean failed = (Boolean) o;
                    // Only an explicit true shows the failure toast; null and false do nothing.
                    if (Boolean.TRUE.equals(failed)) {
                        ToastHelper.showToast(fragment.appContext2, R.string.ws_failure, 1);
                    }
                    return;
                }
            case 3:
                {
                    PaymentViewModel viewModel = (PaymentViewModel) this.target;
                    // The value is ignored, and any change makes the view model update its step
                    // hint.
                    viewModel.updateStepHint();
                    return;
                }
            default:
                {
                    MoneyRequestFragment fragment = (MoneyRequestFragment) this.target;
                    List list = (List) o;
                    // A null list leaves the current rows and visibility as they are. The list is
                    // cleared and refilled in place, so the adapter keeps the same backing list.
                    if (list != null) {
                        fragment.links.clear();
                        if (list.isEmpty()) {
                            fragment.binding.recyclerView.setVisibility(android.view.View.GONE);
                            fragment.binding.emptyText.setVisibility(android.view.View.VISIBLE);
                        } else {
                            fragment.binding.recyclerView.setVisibility(android.view.View.VISIBLE);
                            fragment.binding.emptyText.setVisibility(android.view.View.GONE);
                            fragment.links.addAll(list);
                        }
                        fragment.adapter.notifyDataSetChanged();
                    }
                    return;
                }
        }
    }

    /**
     * Kind codes: 0 activity, 1 refresh layout, 2 history, 3 payment view model, 4 money request
     * (the default branch).
     */
    public ViewChangeObserver(SwipeRefreshLayout p1) {
        super();
        this.kind = 1;
        this.target = p1;
    }

    public ViewChangeObserver(AddressActivity p1) {
        super();
        this.kind = 0;
        this.target = p1;
    }

    public ViewChangeObserver(MoneyRequestFragment p1) {
        super();
        this.kind = 4;
        this.target = p1;
    }

    public ViewChangeObserver(HistoryFragment p1) {
        super();
        this.kind = 2;
        this.target = p1;
    }

    public ViewChangeObserver(PaymentViewModel p1) {
        super();
        this.kind = 3;
        this.target = p1;
    }
}
