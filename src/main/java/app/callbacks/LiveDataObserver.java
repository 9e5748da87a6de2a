/*
 * One Observer class serves five LiveData hosts, and the constructor fixes kind and so the branch
 * that onChanged runs. Two branches drive a progress dialog from a nullable message resource id: a
 * value shows the dialog and null removes it. The other branches forward a Pair to
 * AddressActivity, copy user info into HistoryViewModel, or show a toast.
 */
package app.callbacks;

import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.address.ui.AddressCaptureFragment;
import app.dialog.ToastHelper;
import app.dialog2.ProgressDialogFragment;
import app.history.HistoryViewModel;
import app.util2.DialogUtils;
import app.util2.StringUtils;
import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.fragments.paymentlink.MoneyRequestFragment;
import com.rentetor.rentetor.model.web.responses.UserInfo;

public final class LiveDataObserver implements Observer {
    public final Object target;
    /**
     * Set by the constructor: 0 GenerateLinkActivity, 1 AddressActivity, 2 AddressCaptureFragment,
     * 3 HistoryViewModel, 4 MoneyRequestFragment.
     */
    public final int kind;
    public LiveDataObserver(GenerateLinkActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public LiveDataObserver(AddressActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public LiveDataObserver(MoneyRequestFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public LiveDataObserver(HistoryViewModel target) {
        this.kind = 3;
        this.target = target;
    }

    public LiveDataObserver(AddressCaptureFragment target) {
        this.kind = 2;
        this.target = target;
    }
    @Override
    public final void onChanged(Object o) {

        switch (kind) {

            case 0: {
                FragmentActivity activity = (GenerateLinkActivity) target;
                Integer messageRes = (Integer) o;
                if (messageRes == null) {
                    DialogUtils.dismissDialogByTag(activity.getSupportFragmentManager(), "progress");
                } else {
                    // A new dialog is built for each non-null value, and it is shown and later
                    // dismissed by the "progress" tag rather than by reference.
                    ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(messageRes);
                    DialogUtils.showDialog(activity.getSupportFragmentManager(), dialog, "progress");
                }
                break;
            }

            case 1:
                ((AddressActivity) target).notifyExternalPickerListener((Pair) o);
                break;

            case 2: {
                AddressCaptureFragment fragment = (AddressCaptureFragment) target;
                Integer messageRes = (Integer) o;
                if (messageRes == null) {
                    // Here the dialog is tracked by reference in fragment.progressDialog, so it is
                    // dismissed only if this observer showed it. Clearing the field lets the next
                    // value show a fresh one.
                    ProgressDialogFragment progressDialog = fragment.progressDialog;
                    if (progressDialog != null) {
                        DialogUtils.dismissDialog(progressDialog);
                        fragment.progressDialog = null;
                    }
                } else {
                    // The keyboard is hidden for every non-null value, even when a dialog is
                    // already showing; the null check below keeps at most one dialog per fragment.
                    StringUtils.hideKeyboard(fragment.context, fragment.binding.addressInput);
                    if (fragment.progressDialog == null) {
                        fragment.progressDialog = ProgressDialogFragment.newInstance(messageRes);
                        DialogUtils.showDialog(fragment.getParentFragmentManager(), fragment.progressDialog, "dialog");
                    }
                }
                break;
            }

            case 3: {
                HistoryViewModel viewModel = (HistoryViewModel) target;
                UserInfo info = (UserInfo) o;
                // userInfo is created on first use, with a posted null ahead of the real value.
                // When both posts are still pending before the main thread runs, LiveData
                // dispatches only the latest one, which is info.
                if (viewModel.userInfo == null) {
                    (viewModel.userInfo = new MutableLiveData<>()).postValue(null);
                }
                viewModel.userInfo.postValue(info);
                break;
            }

            default: {
                MoneyRequestFragment fragment = (MoneyRequestFragment) target;
                Integer messageRes = (Integer) o;
                if (messageRes != null) {
                    ToastHelper.showToast(fragment.activity, messageRes, 1);
                }
            }
        }
    }
}
