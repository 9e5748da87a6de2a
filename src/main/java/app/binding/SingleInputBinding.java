package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of dialog_single_input: the text field and the message above it.
 */
public final class SingleInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView message;

  public SingleInputBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.input = input;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
