/*
 * Holds a LinearLayout root with three Buttons and a MultilineButtonToggleGroup in final fields
 * set by the constructor. Callers reach the buttons and the toggle group directly, and getRoot
 * returns the root for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.MultilineButtonToggleGroup;

public final class ToggleGroupBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final MultilineButtonToggleGroup btnToggleGroup;

  /**
   * The Button parameters are positional and interleaved with a FrameLayout; only button1, button2
   * and the third Button argument are kept, so the argument order decides which views the fields
   * reference.
   */
  public ToggleGroupBinding2(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull FrameLayout constraintRow1, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5,
      @NonNull MultilineButtonToggleGroup btnToggleGroup) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.btnToggleGroup = btnToggleGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
