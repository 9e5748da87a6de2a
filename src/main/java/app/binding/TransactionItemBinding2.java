/*
 * Binds one list item rooted at a LinearLayout: three images and four text views found by resource
 * ID. bind walks the IDs in a fixed order and returns a binding only when every view is present.
 * At the first missing view it stops and throws a NullPointerException naming that ID. The
 * resulting fields let code fill the item without searching the tree again.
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

public final class TransactionItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView contactlessImage;

  @NonNull
  public final ImageView cardTypeImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView msiText;

  @NonNull
  public final TextView panText;

  public TransactionItemBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView contactlessImage, @NonNull ImageView cardTypeImage,
      @NonNull ImageView statusImage, @NonNull LinearLayout itemLayout,
      @NonNull TextView amountText, @NonNull TextView dateText, @NonNull TextView msiText,
      @NonNull TextView panText) {
    this.rootView = rootView;
    this.contactlessImage = contactlessImage;
    this.cardTypeImage = cardTypeImage;
    this.statusImage = statusImage;
    this.itemLayout = itemLayout;
    this.amountText = amountText;
    this.dateText = dateText;
    this.msiText = msiText;
    this.panText = panText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout. If it is not, the cast to itemLayout fails with
   * ClassCastException once the three images are found, before the text lookups and without the
   * missing-ID message.
   */
  @NonNull
  public static TransactionItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was missing. For
    // example, if the images and the amount text exist but the date text does not, id equals
    // R.id.txtTXListItemDate when control reaches the throw.
    missingId: {
      id = R.id.img_contactless;
      ImageView contactlessImage = ViewBindings.findChildViewById(rootView, id);
      if (contactlessImage == null) {
        break missingId;
      }

      id = R.id.imgTXListItemCardType;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      id = R.id.imgTXListItemStatus;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // itemLayout is the root itself rather than a child lookup, so itemLayout and rootView end
      // up as the same object in the binding.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.txtTXListItemAmount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.txtTXListItemDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.txtTXListItemMSI;
      TextView msiText = ViewBindings.findChildViewById(rootView, id);
      if (msiText == null) {
        break missingId;
      }

      id = R.id.txtTXListItemPan;
      TextView panText = ViewBindings.findChildViewById(rootView, id);
      if (panText == null) {
        break missingId;
      }

      return new TransactionItemBinding2((LinearLayout) rootView, contactlessImage, cardTypeImage,
          statusImage, itemLayout, amountText, dateText, msiText, panText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
