package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of a layout included in another one; FilterFormBinding takes it as an argument.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public IncludedLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    return new IncludedLayoutBinding(rootView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
