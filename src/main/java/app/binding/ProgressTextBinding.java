package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a progress bar with a result text view under one LinearLayout root. The binding cannot
 * change once constructed.
 */
public final class ProgressTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtResult;

  public ProgressTextBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView txtResult) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.txtResult = txtResult;
  }

  /**
   * Returns the same LinearLayout that was passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
