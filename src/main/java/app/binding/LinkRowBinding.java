/*
 * Binds a list-row layout rooted at a LinearLayout to three text views. bind takes a view that is
 * already inflated and looks up each text view by resource ID. It builds the binding only if all
 * three are present. Otherwise it throws, naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class LinkRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView typeText;

  public LinkRowBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
      @NonNull TextView amountText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.amountText = amountText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return statement throws ClassCastException
   * even when all three children are found.
   */
  @NonNull
  public static LinkRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the view that was
    // not found. For example, if the description view exists but the amount view does not, id
    // holds R.id.txtLinkRowMonto when the block exits.
    missingId: {
      id = R.id.txtLinkRowDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.txtLinkRowMonto;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.txtLinkRowType;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new LinkRowBinding((LinearLayout) rootView, descriptionText, amountText, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
