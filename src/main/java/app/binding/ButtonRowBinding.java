/*
 * Keeps a LinearLayout root with three MaterialButtons and two TextViews, each stored once in a
 * public final field. Callers use the fields directly, and getRoot gives back the root for placing
 * the row on screen.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * Parameter order matches field order; the three buttons and the two labels share types, so
   * swapped arguments would still compile.
   */
  public ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btn1,
      @NonNull MaterialButton btn2, @NonNull MaterialButton btn3, @NonNull TextView label1,
      @NonNull TextView label2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
