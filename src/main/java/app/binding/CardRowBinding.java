/*
 * Keeps typed references to the views of one row layout: a FrameLayout root and the image, text
 * and inner layout views it holds. The constructor copies the supplied views into final fields.
 * getRoot hands back the FrameLayout, so the row can be attached or reused as a whole.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardRowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  public CardRowBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull RelativeLayout layout, @NonNull TextView textOne,
      @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layout = layout;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
