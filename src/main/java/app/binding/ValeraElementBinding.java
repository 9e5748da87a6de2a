/*
 * Binds a CardView item layout. bind checks the root for a detail text, an image and a title text
 * by resource ID, and builds the binding only when all three are found. Otherwise it throws a
 * NullPointerException naming the first one missing. Only the CardView is exposed as a field, so
 * getRoot is the sole way to reach the tree from the binding.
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

public final class ValeraElementBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ValeraElementBinding(@NonNull CardView rootView, @NonNull TextView detailText,
      @NonNull ImageView imageView, @NonNull TextView titleText) {
    this.rootView = rootView;
  }

  @NonNull
  public static ValeraElementBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which ID is reported. If both the image and the title are missing, id
    // holds R.id.valeraElementImg at the break.
    missingId: {
      id = R.id.valeraElementDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.valeraElementImg;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.valeraElementTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ValeraElementBinding((CardView) rootView, detailText, imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
