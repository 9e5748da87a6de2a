/*
 * Holds direct references to the views of one form layout, so callers reach each widget through a
 * final field instead of repeating view lookups. The constructor only copies the views it is
 * handed into fields. Nothing here inflates or searches a view tree, so whoever builds the
 * instance must already have found every view. getRoot returns the outer RelativeLayout, which is
 * the view to attach or display.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ButtonFormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final TextInputEditText inputOne;

  @NonNull
  public final TextInputEditText inputTwo;

  @NonNull
  public final TextInputLayout layoutOne;

  @NonNull
  public final TextInputLayout layoutTwo;

  @NonNull
  public final AppCompatButton button;

  public ButtonFormBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOne,
      @NonNull Button buttonTwo, @NonNull TextInputEditText inputOne,
      @NonNull TextInputEditText inputTwo, @NonNull TextInputLayout layoutOne,
      @NonNull TextInputLayout layoutTwo, @NonNull AppCompatButton button,
      @NonNull LinearLayout layoutThree, @NonNull LinearLayout mainLayout, @NonNull View imageView) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.button = button;
  }

  /**
   * Meets the ViewBinding contract by returning the outermost view, not any of the child fields.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
