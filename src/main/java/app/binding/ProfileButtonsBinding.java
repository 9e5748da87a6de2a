package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.RoundedImageView;

/**
 * Binding for a LinearLayout-rooted layout. Fields are final and set once, so re-inflating the
 * layout needs a new binding.
 */
public final class ProfileButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDetails;

  @NonNull
  public final Button btnPhotoLibrary;

  @NonNull
  public final Button btnRemovePhoto;

  @NonNull
  public final Button btnSetPhoto;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtNote;

  public ProfileButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button btnDetails,
      @NonNull Button btnPhotoLibrary, @NonNull Button btnRemovePhoto, @NonNull Button btnSetPhoto,
      @NonNull Button btnTakePhoto, @NonNull ImageView divider2, @NonNull RoundedImageView image,
      @NonNull TextView title, @NonNull TextView txtNote) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.btnPhotoLibrary = btnPhotoLibrary;
    this.btnRemovePhoto = btnRemovePhoto;
    this.btnSetPhoto = btnSetPhoto;
    this.btnTakePhoto = btnTakePhoto;

    this.image = image;
    this.title = title;
    this.txtNote = txtNote;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


}
