/*
 * View holder for the loading-history row. It wraps the binding's root layout and wires the retry
 * button to the given callback through ClickListener, which calls the callback on each click.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoadingHistoryBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {

    public TransactionViewHolder(final LoadingHistoryBinding binding, final Function0<Unit> callback) {
        super(binding.rootLayout);
        this.binding = binding;
        binding.retryButton.setOnClickListener(new ClickListener(callback));
    }

    public final LoadingHistoryBinding binding;

    public static final class ClickListener implements View.OnClickListener {
        public ClickListener(final Function0 callback) {
            this.callback = callback;
        }
        public final Function0 callback;

        @Override
        public final void onClick(final View view) {
            // The clicked view is not used, and the callback's result is dropped.
            callback.invoke();
        }
    }

}
