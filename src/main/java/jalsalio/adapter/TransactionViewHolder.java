package jalsalio.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TransactionItemBinding;

/**
 * One card movement row bound through TransactionItemBinding; CardItemsAdapter uses it for items
 * that are neither JalsaLioModel nor String.
 */
public class TransactionViewHolder extends RecyclerView.ViewHolder {

    public TransactionItemBinding binding;

    public static final int VIEW_TYPE;

    static {
        VIEW_TYPE = 0;
    }

    public TransactionViewHolder(@NonNull View itemView) {
        super(itemView);

        binding = TransactionItemBinding.bind(itemView);
        TransactionItemBinding.bind(itemView);
    }

}
