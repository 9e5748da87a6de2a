/*
 * Keeps final references to a form under a LinearLayout root: a MaterialButton, a plain Button, a
 * TextInputEditText and a message TextView. Instances are built from views the caller has already
 * located. getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView messageText;

  /**
   * Layout arguments sit between the widget arguments in this list, so callers must keep the exact
   * positional order. submitButton is a MaterialButton while cancelButton is a plain Button.
   */
  public LoginFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull MaterialButton submitButton, @NonNull Button cancelButton,
      @NonNull TextInputEditText inputField, @NonNull LinearLayout footerLayout,
      @NonNull ScrollView formLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.inputField = inputField;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
