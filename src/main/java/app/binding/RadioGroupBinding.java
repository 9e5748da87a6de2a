/*
 * Holds a ScrollView root, a RadioGroup and one MaterialRadioButton in final fields set by the
 * constructor. radioButton is its own field, so code can reach that button directly instead of
 * going through the group's checked ID. getRoot returns the ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton radioButton;

  public RadioGroupBinding(@NonNull ScrollView rootView, @NonNull RadioGroup radioGroup,
      @NonNull MaterialRadioButton radioButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
