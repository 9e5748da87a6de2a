/*
 * When a row is tapped, hands the MovementData captured at bind time to the onTransactionClick
 * callback held by that row's MovementViewHolder; the Unit result is discarded.
 */
package jalsalio.adapter;

import android.view.View;

import com.rentetor.rentetor.model.jalsalio.MovementData;

public final class MovementClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        this.holder.onTransactionClick.invoke(this.data);
    }

    public MovementClickListener(MovementAdapter.MovementViewHolder holder, MovementData data) {
        this.holder = holder;
        this.data = data;
    }

    public final MovementAdapter.MovementViewHolder holder;
    public final MovementData data;
}
