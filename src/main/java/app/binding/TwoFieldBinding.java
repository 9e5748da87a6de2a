/*
 * Holds a LinearLayout root and two TextInputEditText fields as final references set by the
 * constructor. Nothing is looked up or validated here. The caller supplies both inputs in order,
 * and swapping them still compiles because they share a type.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class TwoFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputOne;

  @NonNull
  public final TextInputEditText inputTwo;

  public TwoFieldBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText inputOne,
      @NonNull TextInputEditText inputTwo) {
    this.rootView = rootView;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
