/*
 * Bundles the views of a form under a LinearLayout root: a title text, buttons, three
 * AutoCompleteTextView fields, three TextInputEditText inputs, three TextInputLayout wrappers and
 * a toggle-group view of the app's own type. Each view is handed in already located and stored
 * once in a final field, so the binding is a fixed snapshot of the tree. getRoot returns the
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.MultilineButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TransactionFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  /**
   * AutoCompleteTextView shows suggestions drawn from an adapter, so no list appears until code
   * sets one on these fields.
   */
  @NonNull
  public final AutoCompleteTextView dropdownOne;

  @NonNull
  public final AutoCompleteTextView dropdownTwo;

  @NonNull
  public final TextInputEditText inputOne;

  @NonNull
  public final AutoCompleteTextView dropdownThree;

  @NonNull
  public final TextInputEditText inputTwo;

  @NonNull
  public final TextInputEditText inputThree;

  @NonNull
  public final TextInputLayout layoutOne;

  @NonNull
  public final TextInputLayout layoutTwo;

  @NonNull
  public final TextInputLayout layoutThree;

  @NonNull
  public final MultilineButtonToggleGroup toggleGroup;

  /**
   * The argument list interleaves dropdowns and inputs (dropdownOne, dropdownTwo, inputOne,
   * dropdownThree, inputTwo), and several arguments share a type. Callers must follow this exact
   * order, because a mixed-up pair of same-typed views compiles and binds the wrong widget.
   */
  public TransactionFormBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout rootLayout, @NonNull Button buttonExtra, @NonNull Button buttonOne,
      @NonNull Button buttonTwo, @NonNull AutoCompleteTextView dropdownOne,
      @NonNull AutoCompleteTextView dropdownTwo, @NonNull TextInputEditText inputOne,
      @NonNull AutoCompleteTextView dropdownThree, @NonNull TextInputEditText inputTwo,
      @NonNull TextInputEditText inputThree, @NonNull TextInputLayout layoutOne,
      @NonNull TextInputLayout layoutTwo, @NonNull TextInputLayout layoutThree,
      @NonNull MultilineButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.dropdownOne = dropdownOne;
    this.dropdownTwo = dropdownTwo;
    this.inputOne = inputOne;
    this.dropdownThree = dropdownThree;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
