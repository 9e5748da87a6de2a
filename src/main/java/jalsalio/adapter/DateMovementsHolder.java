/*
 * Holds one day-header row and keeps a HistoryItemBinding of it, through which CardItemsAdapter
 * sets the date and the movement count; VIEW_TYPE is fixed at 0.
 */
package jalsalio.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HistoryItemBinding;

public class DateMovementsHolder extends RecyclerView.ViewHolder {

    public HistoryItemBinding binding;

    public static final int VIEW_TYPE;

    static {
        VIEW_TYPE = 0;
    }

    public DateMovementsHolder(@NonNull View itemView) {
        super(itemView);

        binding = HistoryItemBinding.bind(itemView);
        HistoryItemBinding.bind(itemView);
    }

}
