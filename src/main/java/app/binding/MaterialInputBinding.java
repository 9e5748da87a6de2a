/*
 * Binds a LinearLayout holding a MaterialButton, a TextInputEditText and a TextView, and the
 * constructor stores each in a final field. No lookup or inflation happens here, because the
 * caller supplies the views. getRoot returns the LinearLayout to display.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class MaterialInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView textView;

  public MaterialInputBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull TextInputEditText input, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.input = input;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
