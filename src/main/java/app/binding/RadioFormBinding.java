/*
 * Holds references to a form rooted in a ScrollView: a frame, four radio options and two edit
 * fields. Instances come only from the constructor, which takes views already found by the caller,
 * and getRoot returns the ScrollView passed first.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialRadioButton radioOption1;

  @NonNull
  public final MaterialRadioButton radioOption2;

  @NonNull
  public final MaterialRadioButton radioOption3;

  @NonNull
  public final MaterialRadioButton radioOption4;

  @NonNull
  public final EditText inputField1;

  @NonNull
  public final EditText inputField2;

  public RadioFormBinding(@NonNull ScrollView rootView, @NonNull FrameLayout frame,
      @NonNull RadioGroup radioGroup, @NonNull MaterialRadioButton radioOption1,
      @NonNull MaterialRadioButton radioOption2, @NonNull MaterialRadioButton radioOption3,
      @NonNull MaterialRadioButton radioOption4, @NonNull ScrollView container,
      @NonNull EditText inputField1, @NonNull EditText inputField2) {
    this.rootView = rootView;
    this.frame = frame;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.radioOption3 = radioOption3;
    this.radioOption4 = radioOption4;
    this.inputField1 = inputField1;
    this.inputField2 = inputField2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
