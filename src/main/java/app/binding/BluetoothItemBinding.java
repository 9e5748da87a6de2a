/*
 * Binds a card-shaped item layout: bind looks up an icon, a subtitle and a title inside the given
 * root and wraps them with the root CardView. The root card serves as both rootView and itemCard,
 * and the lookups stop at the first id that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class BluetoothItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final CardView itemCard;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public BluetoothItemBinding(@NonNull CardView rootView, @NonNull ImageView iconImage,
            @NonNull CardView itemCard, @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.itemCard = itemCard;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BluetoothItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
            id = R.id.imgBTItem;
            ImageView imgBTItem = ViewBindings.findChildViewById(rootView, id);
            if (imgBTItem == null) {
                break missingId;
            }

            // The root itself is the card; if bind is given a root that is not a CardView, this
            // cast throws ClassCastException after the icon lookup has already succeeded.
            CardView cardView = (CardView) rootView;

            id = R.id.txtSubtRow;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.txtTitleRow;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The same cardView object is passed twice, so rootView and itemCard always refer to
            // one view.
            return new BluetoothItemBinding(cardView, imgBTItem, cardView, subtitleText, titleText);
        }
        // id still holds the last id tried, so the exception names the first child that was
        // missing. For example, a missing subtitle reports txtSubtRow, resolved to its full
        // resource name by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
