/*
 * Holds references to a filter form rooted in a LinearLayout: a back button, an apply button, a
 * spinner, a label and two text inputs for start and end values. Only the constructor creates it,
 * and getRoot returns the LinearLayout given first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FilterFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextInputEditText inputStart;

  @NonNull
  public final TextInputEditText inputEnd;

  public FilterFormBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnApply, @NonNull LinearLayout linearLayout,
      @NonNull Spinner spinner, @NonNull IncludedLayoutBinding includedLayout,
      @NonNull TextView label, @NonNull TextInputEditText inputStart,
      @NonNull TextInputEditText inputEnd) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnApply = btnApply;
    this.spinner = spinner;
    this.label = label;
    this.inputStart = inputStart;
    this.inputEnd = inputEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
