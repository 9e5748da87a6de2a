/*
 * Wraps one inflated document card. inflate builds the view tree, finds the description text, name
 * text and status image by ID, and passes them to the constructor, which stores them in final
 * fields. The root card is exposed twice, as rootView and documentCard, both pointing to one
 * object. A missing child makes inflate throw rather than return a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.card.MaterialCardView;

public final class DocumentCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView docCardViewDescription;

  @NonNull
  public final TextView docCardViewDocName;

  @NonNull
  public final ImageView docCardViewStatusImg;

  /** The card itself, which opens the camera when tapped. */
  @NonNull
  public final MaterialCardView documentCard;

  public DocumentCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView docCardViewDescription, @NonNull TextView docCardViewDocName,
      @NonNull ImageView docCardViewStatusImg) {
    this.rootView = rootView;
    this.docCardViewDescription = docCardViewDescription;
    this.docCardViewDocName = docCardViewDocName;
    this.docCardViewStatusImg = docCardViewStatusImg;
    // documentCard aliases the root card, so a listener set through either field acts on the same
    // view.
    this.documentCard = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent lets the parent supply layout params;
    // the binding then decides on its own whether to add the view.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id still
    // holding the ID that was not found. The label and the later String can both be named
    // missingId because labels have their own namespace.
    missingId: {
      id = R.id.docCardViewDescription;
      TextView docCardViewDescription = ViewBindings.findChildViewById(root, id);
      if (docCardViewDescription == null) {
        break missingId;
      }

      id = R.id.docCardViewDocName;
      TextView docCardViewDocName = ViewBindings.findChildViewById(root, id);
      if (docCardViewDocName == null) {
        break missingId;
      }

      id = R.id.docCardViewStatusImg;
      ImageView docCardViewStatusImg = ViewBindings.findChildViewById(root, id);
      if (docCardViewStatusImg == null) {
        break missingId;
      }

      // The layout's top element must be a MaterialCardView, or this cast throws
      // ClassCastException.
      return new DocumentCardBinding((MaterialCardView) root, docCardViewDescription,
          docCardViewDocName, docCardViewStatusImg);
    }
    // getResourceName gives the package:type/entry form, so a missing status image yields a
    // message ending in id/docCardViewStatusImg.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
