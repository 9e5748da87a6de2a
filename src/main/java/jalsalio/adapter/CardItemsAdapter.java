/*
 * Shows a card's balance, day headers and movements in one RecyclerView. getItemViewType maps each
 * item to 0, 1 or 2 by its runtime class. onCreateViewHolder turns that number into
 * CardHeaderHolder, DateMovementsHolder or TransactionViewHolder. onBindViewHolder then casts the
 * holder and the item back by the same number before filling in text and colours.
 */
package jalsalio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioModel;
import com.rentetor.rentetor.model.jalsalio.JalsaLioTransactionModel;

import app.binding.HistoryItemBinding;
import app.binding.TransactionItemBinding;

import java.util.ArrayList;

import app.util2.StringUtils;

/**
 * Mixed list: JalsaLioModel becomes the balance header, String a day header, anything else a
 * JalsaLioTransactionModel row.
 */
public class CardItemsAdapter extends RecyclerView.Adapter {

    /**
     * This is the same list object the caller passed in; its order is the row order, and each
     * element's class decides the row's view type.
     */
    public ArrayList<Object> items;


    public CardItemsAdapter(@NonNull ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Anything that is not JalsaLioModel or String, including null, gets type 2 and must be a
        // JalsaLioTransactionModel, or the cast in onBindViewHolder fails.
        Object currItem = items.get(position);

        if(currItem instanceof JalsaLioModel){
            return 0;
        }
        else if(currItem instanceof String){
            return 1;
        }
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Uses the type the holder was created for, which matches getItemViewType for this
        // position, so the casts of holder and item agree.
        switch (holder.getItemViewType()){
            case 0:
                JalsaLioModel jalsaLio = (JalsaLioModel)items.get(position);

                CardHeaderHolder headerHolder = (CardHeaderHolder) holder;

                if(jalsaLio != null){
                    headerHolder.binding.balanceDateText.setText(StringUtils.formatAmount(jalsaLio.getBalance()));
                }

            break;

            case 1:
                //Date header
                DateMovementsHolder dateMovementsHolder = (DateMovementsHolder)holder;

                String dates = (String)items.get(position);

                if(dates != null){
                    // The string must hold a hyphen before the count: "Monday-2" gives the date
                    // "Monday" and "2 movimientos". With no hyphen, data[1] throws
                    // ArrayIndexOutOfBoundsException; only the first two parts are used.
                    String data[] = dates.split("-");

                    String date = data[0], movements = data[1];

                    dateMovementsHolder.binding.txtHistoryDate.setText(date);
                    // The singular form is used only when the count text is exactly "1".
                    dateMovementsHolder.binding.txtHistoryMovements.setText(movements.equals("1") ? movements+" movimiento" : movements+" movimientos");
                }

            break;

            case 2:

                //Transaction holder
                TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;

                JalsaLioTransactionModel jalsaLioTransactionModel = (JalsaLioTransactionModel)items.get(position);

                // A null item lands in this case because instanceof is false for null; casting
                // null succeeds, and this check leaves the row's views unchanged.
                if(jalsaLioTransactionModel != null){

                    // Falls back to the type text when there is no description.
                    transactionHolder.binding.txtTransactionName.setText(jalsaLioTransactionModel.getRentetorDescription() != null ? jalsaLioTransactionModel.getRentetorDescription() : jalsaLioTransactionModel.getType());
                    // getType must not be null, since equals is called on it; "abono" rows are
                    // black and every other type is red, for name and amount alike.
                    transactionHolder.binding.txtTransactionName.setTextColor(jalsaLioTransactionModel.getType().equals("abono") ? Color.BLACK : Color.RED);

                    transactionHolder.binding.txtAmount.setText(StringUtils.formatAmount(jalsaLioTransactionModel.getAmount()));
                    transactionHolder.binding.txtAmount.setTextColor(jalsaLioTransactionModel.getType().equals("abono") ? Color.BLACK : Color.RED);
                }

            break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType){
            case 0:
                return CardHeaderHolder.create(parent);
            case 1:
                return new DateMovementsHolder(  // Movements grouped by days
                        HistoryItemBinding.bind(
                                LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_bp_card_transaction_date_movements, parent, false)
                        ).getRoot()
                );

            case 2:
                return new TransactionViewHolder( // Card movments
                        TransactionItemBinding.bind(
                                LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_bp_card_transaction, parent, false)
                        ).getRoot()
                );
        }

        // Any viewType other than 0, 1 or 2 gets a header holder.
        return CardHeaderHolder.create(parent);

    }
}
