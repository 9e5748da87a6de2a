/*
 * Holds a LinearLayout root and a TextInputEditText for entered text; getRoot returns the root for
 * attaching, and callers read input from etCorreo.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The entered value is read through getText on this field.
   */
  @NonNull
  public final TextInputEditText etCorreo;

  public FormInputBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextInputEditText etCorreo) {
    this.rootView = rootView;
    this.etCorreo = etCorreo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
