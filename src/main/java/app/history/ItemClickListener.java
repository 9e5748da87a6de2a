/*
 * Opens ticket details for a tapped history row: it builds ReceiptData from the view model's
 * device, the row's transaction and the user info, serialises it with Gson and starts
 * TicketDetailActivity for result with code 666, which HistoryFragment.onActivityResult checks.
 */
package app.history;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.View;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.TicketDetailActivity;
import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.google.gson.Gson;

import java.util.List;

import adapters.RecyclerTouchListener;

public final class ItemClickListener implements RecyclerTouchListener.ItemClickListener {
    //region [ Fields ]

    public final HistoryFragment fragment;
    //endregion

    //region [ Ctor ]

    public ItemClickListener(final HistoryFragment fragment) {
        this.fragment = fragment;
    }

    //endregion

    //region [ Methods ]
    @Override
    public final void onItemClick(View row, int position) {
        HistoryFragment fragment = this.fragment;
        if (position >= 0) {
            HistoryViewModel viewModel = fragment.viewModel;
            List<BPTransaction> history = viewModel.onHistoryFetched.getValue();
            String ticketJson;
            // The position indexes onHistoryFetched's current value rather than the fragment's
            // list; a position past its end leaves ticketJson null and nothing opens.
            if (history != null && position < history.size()) {
                ReceiptData data = new ReceiptData();
                data.setDevice(viewModel.device.getValue());
                data.setTransaction(history.get(position));
                data.setUser(viewModel.userInfo.getValue());
                ticketJson = new Gson().toJson(data);
            } else {
                ticketJson = null;
            }
            if (ticketJson != null) {
                Intent intent = new Intent(fragment.getActivity(), TicketDetailActivity.class);
                // The detail screen receives the JSON and the tapped position.
                intent.putExtra("ticketJson", ticketJson);
                intent.putExtra("index", position);
                // From API 21 the tapped row is a shared element named by the row_to_ticket
                // string, so the detail screen can animate from it; older versions start without a
                // transition.
                if (Build.VERSION.SDK_INT >= 21) {
                    Pair<View, String> pair = Pair.create(row, fragment.getString(R.string.row_to_ticket));
                    fragment.startActivityForResult(intent, 666,
                            ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), pair).toBundle());
                } else {
                    fragment.startActivityForResult(intent, 666);
                }
            }
        }
    }
    //endregion
}
