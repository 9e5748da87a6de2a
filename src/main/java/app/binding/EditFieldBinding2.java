/*
 * Keeps a LinearLayout root with a button, a password EditText, a ProgressBar and a TextView in
 * final fields. The constructor sets each field once, and getRoot returns the root so the
 * binding's views can be shown.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditFieldBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button3;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textView6;

  /**
   * Field assignment is by name, not position, so passing arguments in the wrong order among the
   * same-typed TextView parameters binds the wrong view silently.
   */
  public EditFieldBinding2(@NonNull LinearLayout rootView, @NonNull Button button3,
      @NonNull EditText etPassword, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progress, @NonNull TextView textView5, @NonNull TextView textView4,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.button3 = button3;
    this.etPassword = etPassword;
    this.progress = progress;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
