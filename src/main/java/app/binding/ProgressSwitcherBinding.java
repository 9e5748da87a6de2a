package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * txtSwitcher is a TextSwitcher, so text changes go through its setText, which swaps between its
 * child views. txtMessage is a separate plain TextView.
 */
public final class ProgressSwitcherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextSwitcher txtSwitcher;

  /**
   * space and container must be passed but have no field.
   */
  public ProgressSwitcherBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout space,
      @NonNull LinearLayout container, @NonNull ProgressBar progress,
      @NonNull TextView txtMessage, @NonNull TextSwitcher txtSwitcher) {
    this.rootView = rootView;

    this.progress = progress;
    this.txtMessage = txtMessage;
    this.txtSwitcher = txtSwitcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


}
