/*
 * Binds a rate-app card: a LinearLayout root with a MaterialButton and a message TextView. bind
 * checks the button first and then the text, updating missingId before each lookup so a failure
 * names the first absent view in a NullPointerException. When both views are present it casts the
 * root and constructs the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the Rate-app card.
 */
public final class RateAppBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull public final MaterialButton rateButton;
    @NonNull public final TextView messageText;

    public RateAppBinding(@NonNull LinearLayout root,
                          @NonNull MaterialButton rateButton,
                          @NonNull TextView messageText) {
        this.rootLayout = root;
        this.rateButton = rateButton;
        this.messageText = messageText;
    }

    @NonNull
    public static RateAppBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.btn_rate_app;
        // When btn_rate_app is absent, the text lookup is skipped and the message names
        // btn_rate_app, even if the text view is also absent.
        MaterialButton btn = ViewBindings.findChildViewById(view, R.id.btn_rate_app);
        if (btn != null) {
            missingId = R.id.txt_rate_app_message;
            TextView txt = ViewBindings.findChildViewById(view, R.id.txt_rate_app_message);
            if (txt != null) {
                return new RateAppBinding((LinearLayout) view, btn, txt);
            }
        }
        String resName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
