package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * An ImageView and a TextView under a LinearLayout root. Both fields are final, so rebinding means
 * building a new instance.
 */
public final class ImageTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView txtLabel;

  public ImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
