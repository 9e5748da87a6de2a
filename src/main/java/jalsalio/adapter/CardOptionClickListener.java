/*
 * Forwards a tap on an option row to the owning adapter's onItemClick, passing the item captured
 * when the row was bound; the callback's Unit result is ignored.
 */
package jalsalio.adapter;

import android.view.View;

import com.rentetor.rentetor.model.jalsalio.JalsaLioOptionItem;

public final class CardOptionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClick.invoke(this.item);
    }

    public CardOptionClickListener(CardOptionAdapter adapter2, JalsaLioOptionItem item) {
        this.adapter = adapter2;
        this.item = item;
    }

    public final CardOptionAdapter adapter;
    public final JalsaLioOptionItem item;
}
