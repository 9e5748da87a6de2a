/*
 * Holds the card balance row for CardItemsAdapter. create inflates the header layout, and the
 * constructor keeps a BalanceDateBinding over that same view, which onBindViewHolder then uses to
 * set balanceDateText.
 */
package jalsalio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;

import app.binding.BalanceDateBinding;

/**
 * Top row of CardItemsAdapter showing the card balance, used for JalsaLioModel items (view type 0).
 */
public class CardHeaderHolder extends RecyclerView.ViewHolder {

    public BalanceDateBinding binding;

    public CardHeaderHolder(@NonNull View itemView) {
        super(itemView);

        binding = BalanceDateBinding.bind(itemView);
        BalanceDateBinding.bind(itemView);
    }


    /**
     * Passing attachToRoot false lets RecyclerView attach the row itself; getRoot returns the
     * inflated view for the constructor to bind.
     */
    public static CardHeaderHolder create(@NonNull ViewGroup parent){
        return new CardHeaderHolder(
                BalanceDateBinding.bind(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_bp_card_transaction_header, parent, false)
                ).getRoot()
        );
    }

}
