/*
 * Holds a FrameLayout root, an ImageView and a second FrameLayout as final fields set by the
 * constructor. contentFrame shares a type with rootView, but getRoot returns rootView only. Code
 * that places content must use contentFrame explicitly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout contentFrame;

  public FrameImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
