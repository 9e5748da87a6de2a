/*
 * Gathers the views of a panel under one LinearLayout root: images, texts and six buttons. Every
 * field is final and set once in the constructor, so the set of views stays fixed for the life of
 * the instance. The constructor stores whatever it is given and checks nothing. The @NonNull marks
 * only document intent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final Button buttonSix;

  @Nullable
  public final ImageView optionalImage;

  @NonNull
  public final ImageView image;

  public DetailPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull Button buttonOne, @NonNull Button buttonTwo, @NonNull Button buttonThree,
      @NonNull Button buttonFour, @NonNull Button buttonFive, @NonNull Button buttonSix,
      @Nullable ImageView optionalImage, @NonNull ImageView image) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.optionalImage = optionalImage;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
