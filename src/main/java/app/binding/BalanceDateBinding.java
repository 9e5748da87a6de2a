/*
 * Binds a LinearLayout root holding a single TextView, txtBalanceDate, which is exposed as
 * balanceDateText. bind throws a NullPointerException naming that id when the text view is absent;
 * otherwise it casts the root and wraps both views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class BalanceDateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull public final TextView balanceDateText;

    public BalanceDateBinding(@NonNull LinearLayout root, @NonNull TextView txtBalanceDate) {
        this.rootLayout = root;
        this.balanceDateText = txtBalanceDate;
    }

    @NonNull
    public static BalanceDateBinding bind(@NonNull View view) {
        // Only one view is required, so no tracking variable is needed, and the id in the message
        // is always txtBalanceDate.
        TextView text = ViewBindings.findChildViewById(view, R.id.txtBalanceDate);
        if (text == null) {
            String res = view.getResources().getResourceName(R.id.txtBalanceDate);
            throw new NullPointerException("Missing required view with ID: ".concat(res));
        }
        return new BalanceDateBinding((LinearLayout) view, text);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
