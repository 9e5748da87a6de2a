/*
 * Draws paged transaction rows: PagingDataAdapter compares pages with DIFF_CALLBACK,
 * onCreateViewHolder builds a holder from the transaction_list_item layout, and onBindViewHolder
 * passes each loaded BPTransaction and the stored context to that holder's bind method.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.BPTransaction;

import app.binding.TransactionItemBinding2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paging adapter that draws BPTransaction rows with adapters.TransactionAdapter's view holder. Rows are
 * diffed with DIFF_CALLBACK.
 */
public final class TransactionAdapter extends PagingDataAdapter<BPTransaction, RecyclerView.ViewHolder> {
    //region [ Fields ]

    public static final DiffUtil.ItemCallback<BPTransaction> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<BPTransaction>() {
                @Override
                public boolean areItemsTheSame(BPTransaction oldItem, BPTransaction newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // Rows with the same id count as one item, so a changed transaction is rebound
                    // in place instead of being removed and reinserted.
                    return oldItem.getId() == newItem.getId();
                }

                @Override
                public boolean areContentsTheSame(BPTransaction oldItem, BPTransaction newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // BPTransaction's equals decides whether a same-id row needs rebinding;
                    // Intrinsics.areEqual also treats two nulls as equal.
                    return Intrinsics.areEqual(oldItem, newItem);
                }
            };

    public Context context;
    //endregion

    //region [ Ctor ]

    public TransactionAdapter(@NonNull Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    //endregion

    //region [ Methods ]

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BPTransaction transaction = getItem(position);
        // getItem gives null for a placeholder when the paging config enables placeholders; such a
        // row is left unbound.
        if (transaction != null) {
            // The cast relies on onCreateViewHolder, which makes only this holder type.
            adapters.TransactionAdapter.TransactionViewHolder transactionHolder =
                    (adapters.TransactionAdapter.TransactionViewHolder) holder;
            transactionHolder.bind(transactionHolder, transaction, context);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent but not attached; only the binding's root reaches the
        // holder.
        TransactionItemBinding2 binding = TransactionItemBinding2.bind(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_list_item, parent, false));
        return new adapters.TransactionAdapter.TransactionViewHolder(binding.getRoot());
    }
    //endregion
}
