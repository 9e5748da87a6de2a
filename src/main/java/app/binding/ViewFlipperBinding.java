/*
 * Keeps typed references to a LinearLayout holding three ViewFlipper views, an inner LinearLayout
 * and a TextView. The constructor copies the views it is given into final fields. A ViewFlipper
 * shows one child at a time, so callers switch what is visible through these fields rather than
 * finding the views again.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlipperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewFlipper flipperOne;

  @NonNull
  public final ViewFlipper flipperTwo;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView text;

  @NonNull
  public final ViewFlipper flipperThree;

  public ViewFlipperBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper flipperOne,
      @NonNull ViewFlipper flipperTwo, @NonNull LinearLayout layout, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView text, @NonNull ViewFlipper flipperThree) {
    this.rootView = rootView;
    this.flipperOne = flipperOne;
    this.flipperTwo = flipperTwo;
    this.layout = layout;
    this.text = text;
    this.flipperThree = flipperThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
