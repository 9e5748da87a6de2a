package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  public final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar btnAction;

  public ToolbarBinding2(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView and btnAction end up as the same MaterialToolbar instance, so changes through either
   * field affect both.
   */
  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null rootView out of the
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a MaterialToolbar fails here with ClassCastException.
    MaterialToolbar btnAction = (MaterialToolbar) rootView;

    return new ToolbarBinding2((MaterialToolbar) rootView, btnAction);
  }

}
