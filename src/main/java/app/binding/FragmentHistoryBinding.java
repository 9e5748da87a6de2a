/*
 * Inflates the history fragment layout and binds its banner, retry button, server-error panel,
 * list and swipe-refresh views. inflate creates the hierarchy with no parent, then looks up the
 * required ids in order. A nested rate-app row is found as a plain View and handed to
 * RateAppBinding.bind. The layout root doubles as the container field, so rootView and container
 * are the same FrameLayout. The first missing id ends the lookups with a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.views.JalsaLioBanner;
import com.google.android.material.button.MaterialButton;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final JalsaLioBanner bannerHistory;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RateAppBinding rateBpAppRow;

  @NonNull
  public final LinearLayout llServerError;

  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshHistory;

  public FragmentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull JalsaLioBanner bannerHistory, @NonNull MaterialButton btnTryAgain,
      @NonNull FrameLayout container, @NonNull RateAppBinding rateBpAppRow,
      @NonNull LinearLayout llServerError, @NonNull RecyclerView recyclerViewHistory,
      @NonNull SwipeRefreshLayout swipeRefreshHistory) {
    this.rootView = rootView;
    this.bannerHistory = bannerHistory;
    this.btnTryAgain = btnTryAgain;
    this.container = container;
    this.rateBpAppRow = rateBpAppRow;
    this.llServerError = llServerError;
    this.recyclerViewHistory = recyclerViewHistory;
    this.swipeRefreshHistory = swipeRefreshHistory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Using a null parent with attachToRoot false returns the layout's own root unattached. The
    // caller must add getRoot() to a parent, and the root's layout_* attributes are not turned
    // into LayoutParams here.
    View rootView = inflater.inflate(R.layout.fragment_history, null, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerHistory;
      JalsaLioBanner bannerHistory = ViewBindings.findChildViewById(rootView, id);
      if (bannerHistory == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only below
      // rootView. The layout's root must be a FrameLayout, or this throws ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.layout_rate_bp_app_row;
      View layoutRateBpAppRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutRateBpAppRow == null) {
        break missingId;
      }
      // bind runs only after the null check, so it always receives a non-null view. An exception
      // thrown inside it leaves inflate directly and does not go through the missing-id path.
      RateAppBinding rateBpAppRow = RateAppBinding.bind(layoutRateBpAppRow);

      id = R.id.ll_server_error;
      LinearLayout llServerError = ViewBindings.findChildViewById(rootView, id);
      if (llServerError == null) {
        break missingId;
      }

      id = R.id.recyclerViewHistory;
      RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHistory == null) {
        break missingId;
      }

      id = R.id.swipeRefreshHistory;
      SwipeRefreshLayout swipeRefreshHistory = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHistory == null) {
        break missingId;
      }

      // container is passed twice, once as rootView and once for the container field.
      return new FragmentHistoryBinding(container, bannerHistory, btnTryAgain,
          container, rateBpAppRow, llServerError, recyclerViewHistory, swipeRefreshHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
