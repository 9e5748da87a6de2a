/*
 * Binds a card row whose root is a LinearLayout holding two ImageViews and two TextViews. bind
 * checks the image, the star, the info text and the label in that order. It records each id in
 * missingId before the lookup, so the first absent view is the one named in the thrown
 * NullPointerException. The root view is passed twice, as rootLayout and as cardLayout, so both
 * fields refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

/**
 * Binding for Mis Cuentas card.
 */
public final class CardAccountsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull public final ImageView cardImage;
    @NonNull public final ImageView starImage;
    /**
     * When built by bind, this is the same instance as rootLayout: the root cast to LinearLayout,
     * not a separate child.
     */
    @NonNull public final LinearLayout cardLayout;
    @NonNull public final TextView cardInfoText;
    @NonNull public final TextView defaultLabel;

    public CardAccountsBinding(@NonNull LinearLayout root,
                               @NonNull ImageView cardImage,
                               @NonNull ImageView starImage,
                               @NonNull LinearLayout cardLayout,
                               @NonNull TextView cardInfoText,
                               @NonNull TextView defaultLabel) {
        this.rootLayout = root;
        this.cardImage = cardImage;
        this.starImage = starImage;
        this.cardLayout = cardLayout;
        this.cardInfoText = cardInfoText;
        this.defaultLabel = defaultLabel;
    }

    @NonNull
    public static CardAccountsBinding bind(@NonNull View v) {
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.imgMisCuentasCard;
        ImageView image = ViewBindings.findChildViewById(v, R.id.imgMisCuentasCard);
        if (image != null) {
            missingId = R.id.imgMisCuentasStar;
            ImageView star = ViewBindings.findChildViewById(v, R.id.imgMisCuentasStar);
            if (star != null) {
                // The cast runs only after both images are found, so a wrong root type shows up as
                // ClassCastException only when those two lookups succeed.
                LinearLayout layout = (LinearLayout) v;
                missingId = R.id.txtMisCuentasCardInfo;
                TextView info = ViewBindings.findChildViewById(v, R.id.txtMisCuentasCardInfo);
                if (info != null) {
                    missingId = R.id.txtMisCuentasPredeterminada;
                    // This view backs defaultLabel; if it is the only absent view, missingId names
                    // it and nothing is constructed.
                    TextView isDefault = ViewBindings.findChildViewById(v, R.id.txtMisCuentasPredeterminada);
                    if (isDefault != null) {
                        return new CardAccountsBinding(layout, image, star, layout, info, isDefault);
                    }
                }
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
