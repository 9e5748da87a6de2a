/*
 * Holds a LinearLayout root with two MaterialButtons and a MaterialCheckBox in final fields set by
 * the constructor. getRoot returns the root so the binding's views can be added to a screen.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton button2;

  /**
   * The MaterialCheckBox's checked state is read and changed through this field.
   */
  @NonNull
  public final MaterialCheckBox checkbox;

  public CheckBoxBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull MaterialButton button2, @NonNull MaterialCheckBox checkbox,
      @NonNull TextView textTexto) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
