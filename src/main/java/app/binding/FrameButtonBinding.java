/*
 * Pairs a FrameLayout root with a single MaterialButton; getRoot returns the frame so it can be
 * attached wherever the binding is used.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FrameButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnFrameTop;

  public FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnFrameTop) {
    this.rootView = rootView;
    this.btnFrameTop = btnFrameTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
