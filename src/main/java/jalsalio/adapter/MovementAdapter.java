/*
 * Lists card movements, each row showing a date, concept and amount coloured by type, and adds a
 * final "show more" row when onShowMoreClick is not null. getItemCount and getItemViewType both
 * test that callback, so the footer is always last and each earlier position is the same index in
 * movements. Taps on a movement row reach the holder's onTransactionClick through
 * MovementClickListener; taps on the footer reach onShowMoreClick through ShowMoreClickListener.
 */
package jalsalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.MovementData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.Logger2;

public final class MovementAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<MovementData> movements;
    public final Function1<MovementData, Unit> onTransactionClick;
    public final Function0<Unit> onShowMoreClick;

    public int getItemCount() {
        // With a footer callback, the count is one more than the list: 5 movements give 6 rows,
        // the last being the footer.
        return this.movements.size() + (this.onShowMoreClick != null ? 1 : 0);
    }

    public int getItemViewType(int position) {
        // Returns type 1 only for the last position and only when a footer callback exists; in the
        // 6-row example, position 5 is the footer and positions 0 to 4 are movements.
        return position == this.getItemCount() - 1 && this.onShowMoreClick != null ? 1 : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(this.getItemViewType(position)) {
            case 0:
                MovementViewHolder viewHolder = (MovementViewHolder)holder;
                Context context = this.context;
                // Type 0 positions are always below movements.size(), because the footer is the
                // only extra row and it sits last.
                MovementData item = this.movements.get(position);
                String dateStr = null;
                // Views are looked up on each bind and stored in the holder's fields;
                // MovementViewHolder does not fill them itself.
                viewHolder.dateView = (TextView)viewHolder.itemView.findViewById(R.id.txtDate);

                try {
                    String date = item.getDate();
                    if (date != null) {
                        // Drops the last character so the rest fits the pattern below. An empty
                        // date throws StringIndexOutOfBoundsException, and a null one leaves
                        // dateStr null so parse fails; both end in the catch.
                        int end = date.length() - 1;
                        String fullDate = item.getDate();
                        if (fullDate != null) {
                            dateStr = fullDate.substring(0, end);
                        }
                    }

                    SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS", Locale.getDefault());
                    // The cut-off 'Z' marks UTC, so the time is read as UTC.
                    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date realDate = utcFormat.parse(dateStr);
                    // Formats in the device's default locale and time zone, so the day shown can
                    // differ from the UTC day near midnight.
                    String formattedDate = (new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())).format(realDate);
                    viewHolder.dateView.setText(formattedDate);
                    viewHolder.dateView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Logger2.instance.error(e);
                    // The date takes no space in the row.
                    viewHolder.dateView.setVisibility(View.GONE);
                }

                TextView transactionName = (TextView)viewHolder.itemView.findViewById(R.id.txtTransactionName);
                transactionName.setText(item.getConcept());
                viewHolder.nameView = transactionName;
                TextView transactionAmount = (TextView)viewHolder.itemView.findViewById(R.id.txtAmount);
                transactionAmount.setText(item.getFormattedAmount());
                viewHolder.amountView = transactionAmount;
                String type = item.getType();
                // Colour rule: "abono" is black, "cargo" is bp_red, and any other or null type is
                // black through the fallback after the switch.
                colors:
                {
                    if (type != null) {
                        switch(type.hashCode()) {
                            // A hashCode match is confirmed with equals; on a mismatch, control
                            // drops out of the switch to the fallback colours.
                            case 92611247:
                                if (type.equals("abono")) {
                                    viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    viewHolder.amountView.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    // Leaving the labelled block skips the fallback, which would
                                    // otherwise reset the colour to black.
                                    break colors;
                                }
                                break;
                            case 94431164:
                                if (type.equals("cargo")) {
                                    viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.bp_red));
                                    viewHolder.amountView.setTextColor(ContextCompat.getColor(context, R.color.bp_red));
                                    break colors;
                                }
                        }
                    }

                    viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    viewHolder.amountView.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                // The listener captures this bind's item, so a recycled row reports the movement
                // it now shows.
                viewHolder.itemView.setOnClickListener(new MovementClickListener(viewHolder, item));
                break;
            case 1:
                // The footer binds nothing else, so its holder's view fields stay null.
                holder.itemView.setOnClickListener(new ShowMoreClickListener(this));
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch(viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bp_card_transaction, parent, false);
                return new MovementViewHolder(view, this.onTransactionClick);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bp_card_transaction_footer_show_more, parent, false);
                return new MovementViewHolder(view, this.onTransactionClick);
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null onShowMoreClick means there is no footer row.
     */
    public MovementAdapter(Context context, ArrayList<MovementData> movements, Function1<? super MovementData, Unit> onTransactionClick, Function0<Unit> onShowMoreClick) {
        this.context = context;
        this.movements = movements;
        this.onTransactionClick = (Function1<MovementData, Unit>) onTransactionClick;
        this.onShowMoreClick = onShowMoreClick;
    }

    /**
     * Carries the movement callback for MovementClickListener and the row's text views once bound.
     */
    public static final class MovementViewHolder extends RecyclerView.ViewHolder {
        public final Function1<MovementData, Unit> onTransactionClick;
        public TextView dateView;
        public TextView nameView;
        public TextView amountView;

        public MovementViewHolder(View itemView, Function1<? super MovementData, Unit> onTransactionClick) {
            super(itemView);
            this.onTransactionClick = (Function1<MovementData, Unit>)onTransactionClick;
        }
    }
}
