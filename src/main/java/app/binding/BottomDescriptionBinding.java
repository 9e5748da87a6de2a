package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of bottom_description_edit_text: the text field and the preview below it.
 */
public final class BottomDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView preview;

  public BottomDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextView preview) {
    this.rootView = rootView;
    this.input = input;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
