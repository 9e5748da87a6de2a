/*
 * Applies HistoryViewModel updates to HistoryFragment: type 0 merges a transaction list into the
 * fragment's list and adapter, and any other type shows the server error layout when the flag is
 * TRUE.
 */
package app.history;

import android.view.View;

import androidx.lifecycle.Observer;

import com.rentetor.rentetor.model.web.responses.BPTransaction;

import java.util.List;

public final class HistoryObserver implements Observer {
    //region [ Fields ]

    // 0: transaction list updates, otherwise: error flag updates
    public final int type;
    public final HistoryFragment fragment;
    //endregion

    //region [ Ctor ]

    public HistoryObserver(final HistoryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    //endregion

    //region [ Methods ]
    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0: {
                HistoryFragment fragment = this.fragment;
                List history = (List) obj;
                // An arriving list ends a page append: the trailing row is dropped first, and
                // loadingMore is cleared only if there was a row to drop.
                if (fragment.loadingMore) {
                    List<BPTransaction> transactions = fragment.transactions;
                    if (transactions != null && !transactions.isEmpty()) {
                        int lastIndex = fragment.transactions.size() - 1;
                        fragment.transactions.remove(lastIndex);
                        fragment.adapter.notifyItemRemoved(lastIndex);
                        fragment.loadingMore = false;
                    }
                }
                // An empty list clears the rows, calls loadNextPage, marks loading TRUE and sets
                // fromSearch, which stops the scroll listener from paging.
                if (history.isEmpty()) {
                    fragment.transactions.clear();
                    fragment.adapter.notifyDataSetChanged();
                    HistoryViewModel searchTransactionsViewModel = fragment.viewModel;
                    searchTransactionsViewModel.loadNextPage();
                    searchTransactionsViewModel.loadingState.postValue(Boolean.TRUE);
                    searchTransactionsViewModel.fromSearch = true;
                } else {
                    int oldSize = fragment.transactions.size();
                    int newSize = history.size();
                    // With 20 rows shown and 30 posted the count is 10, so rows 20 to 29 are
                    // appended and announced as a range; with 30 shown and 25 posted it is -5, so
                    // the list is replaced wholesale.
                    int itemCount = newSize - oldSize;
                    if (itemCount > 0) {
                        fragment.transactions.addAll(history.subList(oldSize, newSize));
                        fragment.adapter.notifyItemRangeInserted(oldSize, itemCount);
                    } else {
                        fragment.transactions.clear();
                        fragment.transactions.addAll(history);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default: {
                Boolean error = (Boolean) obj;
                // A null flag fails this check, so the layout is left unchanged.
                if (Boolean.TRUE.equals(error)) {
                    this.fragment.binding.llServerError.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
    //endregion
}
