package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.MultilineButtonToggleGroup;

/**
 * Holds the views of R.layout.fragment_deposit_account (DepositAccountFragment, which finds them):
 * the skip and submit buttons, the host of the chosen form and the three toggles with their group.
 */
public final class ToggleGroupBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final Button skipButton;
  @NonNull public final Button submitButton;
  @NonNull public final FrameLayout hostContainer;
  @NonNull public final Button jalsaLioToggle;
  @NonNull public final Button clabeToggle;
  @NonNull public final Button debitToggle;
  @NonNull public final MultilineButtonToggleGroup toggleGroup;

  public ToggleGroupBinding(@NonNull LinearLayout rootView, @NonNull Button skipButton,
      @NonNull Button submitButton, @NonNull FrameLayout hostContainer, @NonNull Button jalsaLioToggle,
      @NonNull Button clabeToggle, @NonNull Button debitToggle,
      @NonNull MultilineButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.submitButton = submitButton;
    this.hostContainer = hostContainer;
    this.jalsaLioToggle = jalsaLioToggle;
    this.clabeToggle = clabeToggle;
    this.debitToggle = debitToggle;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
