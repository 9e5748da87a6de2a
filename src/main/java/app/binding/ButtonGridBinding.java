package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * btnIcon and btnIcon2 are ImageViews. The constructor takes eight views in a fixed order, and
 * swapping the three MaterialButton arguments still compiles.
 */
public final class ButtonGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEight;

  @NonNull
  public final MaterialButton btnFive;

  @NonNull
  public final MaterialButton btnFour;

  @NonNull
  public final ImageView btnIcon;

  @NonNull
  public final ImageView btnIcon2;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView txtStart;

  public ButtonGridBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnEight,
      @NonNull MaterialButton btnFive, @NonNull MaterialButton btnFour,
      @NonNull ImageView btnIcon, @NonNull ImageView btnIcon2, @NonNull ProgressBar loading,
      @NonNull TextView txtStart) {
    this.rootView = rootView;
    this.btnEight = btnEight;
    this.btnFive = btnFive;
    this.btnFour = btnFour;
    this.btnIcon = btnIcon;
    this.btnIcon2 = btnIcon2;
    this.loading = loading;
    this.txtStart = txtStart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
