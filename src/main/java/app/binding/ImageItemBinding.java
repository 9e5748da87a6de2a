package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.RoundedImageView;

/**
 * Holds an image list item rooted at a RelativeLayout. txtSubtitle and txtTitle share a type, so
 * their argument order matters.
 */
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
}
