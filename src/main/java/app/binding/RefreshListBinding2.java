/*
 * Keeps typed references to a LinearLayout holding a MaterialButton, a content FrameLayout and a
 * refresh layout of the app's own view type. The constructor copies the supplied views into final
 * fields. getRoot returns the LinearLayout rather than the refresh layout, so the whole screen is
 * attached together.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.BPSwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;

public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final BPSwipeRefreshLayout refreshLayout;

  public RefreshListBinding2(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull FrameLayout contentFrame,
      @NonNull BPSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
