package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.BPSwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Keeps the download button, the content frame and the BPSwipeRefreshLayout. The LinearLayout root
 * is returned unchanged by getRoot.
 */
public final class SwipeRefreshBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final BPSwipeRefreshLayout refresh;

  public SwipeRefreshBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDownload,
      @NonNull FrameLayout content, @NonNull BPSwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.content = content;

    this.refresh = refresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


}
