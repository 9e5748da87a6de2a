/*
 * Reacts to a paging adapter's combined load states for TrxHistoryFragment: the list is visible
 * only when the source refresh is NotLoading, the swipe spinner follows a loading source refresh,
 * a no-results dialog appears when appending has ended with zero items, and a generic error toast
 * appears when an append or prepend has failed.
 */
package app.history;

import androidx.core.view.ViewKt;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentetor.rentetor.R;

import app.binding.FragmentHistoryBinding;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;
import app.util2.DialogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadStateListener extends Lambda<Unit> implements Function1<CombinedLoadStates, Unit> {
    //region [ Fields ]

    public final TrxHistoryFragment fragment;
    //endregion

    //region [ Ctor ]

    public LoadStateListener(final TrxHistoryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    //endregion

    //region [ Methods ]
    @Override
    public Unit invoke(CombinedLoadStates loadState) {
        boolean noData;
        LoadState.Error err;
        Intrinsics.checkNotNullParameter(loadState, "loadState");

        FragmentHistoryBinding binding = this.fragment.binding;
        // binding is null once the view is destroyed, so the visibility and spinner updates are
        // skipped then.
        if (binding != null) {
            RecyclerView recyclerView = binding.recyclerViewHistory;
            if (recyclerView != null) {
                // A running or failed refresh hides the list, since only NotLoading passes.
                ViewKt.setVisible(recyclerView, loadState.getSource().getRefresh() instanceof LoadState.NotLoading);
            }
        }
        FragmentHistoryBinding binding2 = this.fragment.binding;
        if (binding2 != null) {
            SwipeRefreshLayout swipeRefreshLayout = binding2.swipeRefreshHistory;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(loadState.getSource().getRefresh() instanceof LoadState.Loading);
            }
        }
        // A first load that returns nothing reaches the end of appending with 0 items and shows
        // the dialog; the same end with items present shows none.
        noData = loadState.getAppend().getEndOfPaginationReached()
                && TrxHistoryFragment.requireAdapter(this.fragment).getItemCount() == 0;
        if (noData) {
            MessageDialog dialog = MessageDialog.createMessageWithCallback(R.string.history_no_results,
                    R.string.app_name, 0, new DialogResultHandler(this.fragment),
                    R.style.Rentetor_Material_Dialog_Theme_Light);
            // Shown from the parent fragment manager under the tag dialog, with
            // DialogResultHandler receiving the result.
            DialogUtils.showDialog(this.fragment.getParentFragmentManager(), dialog, "dialog");
        }
        // Errors are looked for in a fixed order: source append, source prepend, then the combined
        // append and prepend, which also reflect a remote mediator; the first Error stops the
        // search. A failed refresh is never checked here, so it hides the list without a toast.
        LoadState loadState2 = loadState.getSource().getAppend();
        if (loadState2 instanceof LoadState.Error) {
            err = (LoadState.Error) loadState2;
        } else {
            err = null;
        }

        if (err == null) {
            loadState2 = loadState.getSource().getPrepend();
            if (loadState2 instanceof LoadState.Error) {
                err = (LoadState.Error) loadState2;
            } else {
                err = null;
            }
        }
        if (err == null) {
            loadState2 = loadState.getAppend();
            if (loadState2 instanceof LoadState.Error) {
                err = (LoadState.Error) loadState2;
            } else {
                err = null;
            }
        }
        if (err == null) {
            loadState2 = loadState.getPrepend();
            if (loadState2 instanceof LoadState.Error) {
                err = (LoadState.Error) loadState2;
            } else {
                err = null;
            }
        }
        if (err != null) {
            ToastHelper.showToast(this.fragment.getContext(), R.string.generic_error, 1);
        }
        return Unit.INSTANCE;
    }
    //endregion
}
