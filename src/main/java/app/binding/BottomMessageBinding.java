/*
 * Holds direct references to the views of a bottom message layout so callers can reach each child
 * without lookups. Instances come only from the constructor, which takes views already located by
 * the caller, and getRoot returns the RelativeLayout passed first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.BottomMessage;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class BottomMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BottomMessage bottomMessage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialCheckBox checkBox;

  public BottomMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomMessage bottomMessage, @NonNull MaterialButton btnAction,
      @NonNull MaterialCheckBox checkBox, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull ImageButton imageButton,
      @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.bottomMessage = bottomMessage;
    this.bottomLayout = bottomLayout;
    this.btnAction = btnAction;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
