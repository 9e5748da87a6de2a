package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps a LinearLayout root with a Button, a CheckBox and a TextView in final fields set once by
 * the constructor; getRoot returns the root for attaching to a screen.
 */
public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView;

  /**
   * The ScrollView argument sits between the CheckBox and the TextView, so positional callers must
   * keep that order.
   */
  public ScrollFormBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkBox, @NonNull ScrollView errorScroll, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
