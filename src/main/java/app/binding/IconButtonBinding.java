package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * btnIcon is typed as a plain ImageView, while btnAction is the MaterialButton. All three views
 * sit under one LinearLayout root.
 */
public final class IconButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView btnIcon;

  @NonNull
  public final TextView txtLabel;

  public IconButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAction,
      @NonNull ImageView btnIcon, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnIcon = btnIcon;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
