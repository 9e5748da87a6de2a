/*
 * Collects a LinearLayout form with one MaterialButton, one CheckBox and seven TextInputEditText
 * fields, each kept in a final field. The constructor copies the supplied views and neither reads
 * nor validates their text. Any check on field contents therefore happens in the code that uses
 * this binding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class PaymentFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextInputEditText fieldOne;

  @NonNull
  public final TextInputEditText fieldTwo;

  @NonNull
  public final TextInputEditText fieldThree;

  @NonNull
  public final TextInputEditText fieldFour;

  @NonNull
  public final TextInputEditText fieldFive;

  @NonNull
  public final TextInputEditText fieldSix;

  @NonNull
  public final TextInputEditText fieldSeven;

  /**
   * The seven text fields share one type and are passed in a row. Their argument positions alone
   * decide which field each widget lands in, so a swap compiles silently and binds the wrong
   * input.
   */
  public PaymentFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout inputLayout,
      @NonNull MaterialButton submitButton, @NonNull CheckBox checkBox,
      @NonNull TextInputEditText fieldOne, @NonNull TextInputEditText fieldTwo,
      @NonNull TextInputEditText fieldThree, @NonNull TextInputEditText fieldFour,
      @NonNull TextInputEditText fieldFive, @NonNull TextInputEditText fieldSix,
      @NonNull TextInputEditText fieldSeven, @NonNull ScrollView paymentFormLayout,
      @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.fieldOne = fieldOne;
    this.fieldTwo = fieldTwo;
    this.fieldThree = fieldThree;
    this.fieldFour = fieldFour;
    this.fieldFive = fieldFive;
    this.fieldSix = fieldSix;
    this.fieldSeven = fieldSeven;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
