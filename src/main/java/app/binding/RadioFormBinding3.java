package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds a scrollable form whose views arrive fully built through the constructor. These are a
 * button, two progress bars, a RadioGroup with two MaterialRadioButtons, a ScrollView, an error
 * TextView and three TextInputEditText fields. All are kept as public final fields, and getRoot
 * returns the LinearLayout root.
 */
public final class RadioFormBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar secondaryProgressBar;

  @NonNull
  public final RadioGroup radioJourney;

  @NonNull
  public final MaterialRadioButton rbReg;

  @NonNull
  public final MaterialRadioButton rbRet;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Filled from the constructor's textView argument, so the name differs between parameter and
   * field.
   */
  @NonNull
  public final TextView errorText;

  /**
   * The only field marked Nullable; callers must null-check it before use, since the constructor
   * accepts null here.
   */
  @Nullable
  public final TextView tvErrorAddress;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  /**
   * The three TextInputEditText parameters share a type and are stored by position as first,
   * second and third input, so their order at the call site decides which field gets which view.
   */
  public RadioFormBinding3(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar secondaryProgressBar, @NonNull RadioGroup radioJourney,
      @NonNull MaterialRadioButton rbReg, @NonNull MaterialRadioButton rbRet,
      @NonNull ScrollView scrollView, @NonNull TextView textView,
      @Nullable TextView tvErrorAddress, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText thirdInput) {
    this.rootView = rootView;
    this.button = button;
    this.progressBar = progressBar;
    this.secondaryProgressBar = secondaryProgressBar;
    this.radioJourney = radioJourney;
    this.rbReg = rbReg;
    this.rbRet = rbRet;
    this.scrollView = scrollView;
    this.errorText = textView;
    this.tvErrorAddress = tvErrorAddress;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
