package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Stores a ConstraintLayout root with a button, a TextInputEditText and a ProgressBar as final
 * fields. The constructor takes a nested ConstraintContainerBinding and a TextInputLayout
 * alongside these. getRoot returns the ConstraintLayout.
 */
public final class ProgressFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoginViewInput;

  @NonNull
  public final TextInputEditText etLoginViewEmail;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The edit field and its TextInputLayout come in as separate arguments; only the edit field is
   * stored, so text is read through etLoginViewEmail.
   */
  public ProgressFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLoginViewInput,
      @NonNull TextInputEditText etLoginViewEmail, @NonNull ConstraintContainerBinding constraintAdd,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout tiLoginView) {
    this.rootView = rootView;
    this.btnLoginViewInput = btnLoginViewInput;
    this.etLoginViewEmail = etLoginViewEmail;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
