/*
 * Runs the adapter's onShowMoreClick when the footer row is tapped, reading the field at tap time
 * and doing nothing when it is null.
 */
package jalsalio.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowMoreClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Function0<Unit> onShowMoreClick = this.adapter.onShowMoreClick;
        if (onShowMoreClick != null) {
            onShowMoreClick.invoke();
        }
    }

    public ShowMoreClickListener(MovementAdapter adapter) {
        this.adapter = adapter;
    }

    public final MovementAdapter adapter;
}
