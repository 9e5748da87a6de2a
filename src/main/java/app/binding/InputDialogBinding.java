/*
 * Gives typed access to the views of an input layout rooted at a CoordinatorLayout: a button, a
 * TextInputLayout, an EditText and two text views. The constructor copies the supplied views into
 * final fields. getRoot returns the CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  /**
   * In Material Components, hint and error text are normally set on the TextInputLayout, kept
   * apart from the editText field that holds the typed value.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  public InputDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ImageView imageView, @NonNull TextInputLayout inputLayout,
      @NonNull EditText editText, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.button = button;
    this.inputLayout = inputLayout;
    this.editText = editText;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
