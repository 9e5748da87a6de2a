/*
 * Binds one history row: a LinearLayout root holding a date TextView and a movements TextView.
 * bind looks up the date first and the movements second, updating missingId before each lookup so
 * the first absent id is named in the thrown NullPointerException. Only when both views exist does
 * it cast the root and build the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

/**
 * Binding for a single history item.
 */
public final class HistoryItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull public final TextView txtHistoryDate;
    @NonNull public final TextView txtHistoryMovements;

    public HistoryItemBinding(@NonNull LinearLayout root,
                              @NonNull TextView txtHistoryDate,
                              @NonNull TextView txtHistoryMovements) {
        this.rootLayout = root;
        this.txtHistoryDate = txtHistoryDate;
        this.txtHistoryMovements = txtHistoryMovements;
    }

    @NonNull
    public static HistoryItemBinding bind(@NonNull View v) {
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.txt_history_date;
        // If the date view is absent, the movements lookup never runs and the message names
        // txt_history_date.
        TextView date = ViewBindings.findChildViewById(v, R.id.txt_history_date);
        if (date != null) {
            missingId = R.id.txt_history_movements;
            TextView movements = ViewBindings.findChildViewById(v, R.id.txt_history_movements);
            if (movements != null) {
                // The cast assumes the row's root is a LinearLayout.
                return new HistoryItemBinding((LinearLayout) v, date, movements);
            }
        }
        String resName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
