/*
 * Shows option items as text rows, each labelled from a string resource with its icon above the
 * text; a tap hands the row's item to onItemClick through CardOptionClickListener. getItemViewType
 * returns a layout resource id and onCreateViewHolder inflates whatever id it receives, so the two
 * must stay in step.
 */
package jalsalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioOptionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardOptionAdapter extends RecyclerView.Adapter<CardOptionAdapter.OptionViewHolder> {
    public final List<JalsaLioOptionItem> items;
    public final Context context;
    public final Function1<JalsaLioOptionItem, Unit> onItemClick;

    public CardOptionAdapter(Context context, List<JalsaLioOptionItem> items, Function1<? super JalsaLioOptionItem, Unit> onItemClick) {
        this.context = context;
        this.items = items;
        // The cast only narrows the wildcard type; the callback still receives JalsaLioOptionItem
        // values.
        this.onItemClick = (Function1<JalsaLioOptionItem, Unit>)onItemClick;
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder viewHolder, int position) {
        JalsaLioOptionItem optionItem = this.items.get(position);
        // getTextRes must be a string resource id; it is resolved through the stored context.
        viewHolder.textView.setText(this.context.getString(optionItem.getTextRes()));
        // Only the top drawable is set; passing 0 leaves the other three sides empty.
        viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, optionItem.getIcon(), 0, 0);
        // A new listener is made on each bind, so a recycled row reports the item now at its
        // position.
        viewHolder.textView.setOnClickListener(new CardOptionClickListener(this, optionItem));
        int i = 0;

        for(int size = this.items.size(); i <= size; ++i) {
            viewHolder.textView.getTag();
        }

    }

    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new OptionViewHolder(view);
    }

    public int getItemViewType(int position) {
        return R.layout.item_bp_card_option_bar;
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            // The view with this id must be a TextView, or the cast throws ClassCastException.
            View findViewById = itemView.findViewById(R.id.txt_item_option);
            this.textView = (TextView) findViewById;
        }
    }
}
