/*
 * Bridges database LiveData into HistoryViewModel for the observeForever registrations in
 * HistoryFragment: type 0 posts the page cursor to getPageCursor(), and any other type posts the
 * transaction list to onHistoryFetched.
 */
package app.history;

import androidx.lifecycle.Observer;

import com.rentetor.rentetor.model.web.responses.BPTransaction;

import app.db.NextData;

import java.util.Collections;
import java.util.List;

public final class ViewModelObserver implements Observer {
    //region [ Fields ]

    // 0: page cursor updates, otherwise: stored transaction updates
    public final int type;
    public final HistoryViewModel viewModel;
    //endregion

    //region [ Ctor ]

    public ViewModelObserver(final HistoryViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    //endregion

    //region [ Methods ]
    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                this.viewModel.getPageCursor().postValue((NextData) obj);
                return;
            default:
                List<BPTransaction> list = (List<BPTransaction>) obj;
                // Reversed in place on the emitted list, so stored order a, b, c is posted as c,
                // b, a.
                Collections.reverse(list);
                this.viewModel.onHistoryFetched.postValue(list);
                return;
        }
    }
    //endregion
}
