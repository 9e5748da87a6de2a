package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.rentetor.rentetor.views.BPSwipeRefreshLayout;

/**
 * Binding of fragment_referral_status: the try-again button, the frame that holds the referral
 * screen and the pull-to-refresh server-error layout. ReferralStatusFragment looks the views up.
 */
public final class ReferralStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final BPSwipeRefreshLayout contentServerError;

  public ReferralStatusBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull FrameLayout frame, @NonNull BPSwipeRefreshLayout contentServerError) {
    this.rootView = rootView;
    this.button = button;
    this.frame = frame;
    this.contentServerError = contentServerError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
