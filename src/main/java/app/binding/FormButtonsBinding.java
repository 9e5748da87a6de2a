/*
 * Bundles the views of a RelativeLayout screen: four buttons, two images, two LinearLayouts and a
 * title text. Nothing is looked up here. The constructor receives each view already found and
 * stores it in a final field, so the instance reflects the tree only as it was when built. getRoot
 * returns the RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormButtonsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order matches the field declarations. Four arguments share the type Button, so
   * swapping two of them still compiles but wires the wrong widgets.
   */
  public FormButtonsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOne,
      @NonNull Button buttonTwo, @NonNull Button buttonThree, @NonNull Button buttonFour,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout layoutBottom,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
