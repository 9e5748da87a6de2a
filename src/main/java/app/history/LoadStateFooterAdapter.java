/*
 * Paging footer adapter that shows one load-state row: onCreateViewHolder inflates a row with a
 * progress bar, error text and retry button and gives each TransactionViewHolder the retry
 * callback, and onBindViewHolder toggles those views for the current state.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;

import com.rentetor.rentetor.R;

import app.binding.LoadingHistoryBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LoadStateFooterAdapter extends LoadStateAdapter<TransactionViewHolder> {
    //region [ Fields ]

    public final Function0<Unit> retryCallback;
    //endregion

    //region [ Ctor ]

    public LoadStateFooterAdapter(@NonNull Function0<Unit> retryCallback) {
        this.retryCallback = retryCallback;
    }

    //endregion

    //region [ Methods ]

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, @NonNull LoadState loadState) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        // Only an Error state rewrites the message; other states keep the previous text.
        if (loadState instanceof LoadState.Error) {
            holder.binding.errorText.setText(((LoadState.Error) loadState).getError().getLocalizedMessage());
        }
        // LoadStateAdapter by default displays only Loading and Error as an item, so Loading shows
        // just the spinner and Error shows the message and the retry button.
        holder.binding.progressBar.setVisibility(loadState instanceof LoadState.Loading ? View.VISIBLE : View.GONE);
        holder.binding.retryButton.setVisibility(!(loadState instanceof LoadState.Loading) ? View.VISIBLE : View.GONE);
        holder.binding.errorText.setVisibility(!(loadState instanceof LoadState.Loading) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull LoadState loadState) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // attaches it.
        LoadingHistoryBinding binding = LoadingHistoryBinding.bind(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loading_list_item, parent, false));
        return new TransactionViewHolder(binding, retryCallback);
    }
    //endregion
}
