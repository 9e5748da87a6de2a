/*
 * Wraps a LinearLayout screen that holds a plain Button, a MaterialButton and an EditText, giving
 * each a final field. The constructor copies the supplied views into those fields once and does no
 * lookup of its own. getRoot returns the LinearLayout for display.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final EditText editText;

  public EditTextBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull MaterialButton materialButton, @NonNull ToolbarBinding toolbar,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.button = button;
    this.materialButton = materialButton;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
