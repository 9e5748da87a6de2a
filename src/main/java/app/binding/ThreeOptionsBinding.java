package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of dialog_three_options: the dismiss, open and stop-showing buttons.
 */
public final class ThreeOptionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final MaterialButton openButton;

  @NonNull
  public final MaterialButton stopShowingButton;

  public ThreeOptionsBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton dismissButton,
      @NonNull MaterialButton openButton, @NonNull MaterialButton stopShowingButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.openButton = openButton;
    this.stopShowingButton = stopShowingButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
