/*
 * Binds a list item rooted in a RelativeLayout that has an avatar image and two text lines. bind
 * requires four children, checks each in order, and stops at the first absent one with a
 * NullPointerException naming its resource. The constructor then exposes the avatar and the two
 * texts as fields.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.views.RoundedImageView;
import com.rentetor.rentetor.R;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgAvatar;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  public ImageItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView imgAvatar,
      @NonNull RelativeLayout imgEdit, @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the code after the labeled block knows which view was
    // missing. For example, if imgEdit is absent, the avatar lookup has passed and id still holds
    // R.id.imgEdit when the break fires.
    int id;
    missingId: {
      id = R.id.imgAvatar;
      RoundedImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      RelativeLayout imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The cast requires the bound root to be a
      // RelativeLayout.
      return new ImageItemBinding((RelativeLayout) rootView, imgAvatar, imgEdit, txtSubtitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
