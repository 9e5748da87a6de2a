/*
 * Groups a LinearLayout root with three buttons and a text input in final fields, all set once by
 * the constructor. Callers read the views straight from the fields, and getRoot returns the root
 * for attaching to a screen or dialog.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ButtonGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMaybeLater;

  @NonNull
  public final Button btnPhoneNST;

  @NonNull
  public final Button btnSave;

  /**
   * This is an editable TextInputEditText, not a label, so its current value comes from getText.
   */
  @NonNull
  public final TextInputEditText txtLblSettingsPhone;

  public ButtonGroupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMaybeLater, @NonNull Button btnPhoneNST,
      @NonNull Button btnSave, @NonNull TextInputEditText txtLblSettingsPhone) {
    this.rootView = rootView;
    this.btnMaybeLater = btnMaybeLater;
    this.btnPhoneNST = btnPhoneNST;
    this.btnSave = btnSave;
    this.txtLblSettingsPhone = txtLblSettingsPhone;
  }

  /**
   * Returns the same root passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
