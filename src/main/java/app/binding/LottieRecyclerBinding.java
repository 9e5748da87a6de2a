package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds direct references to the views of one inflated layout, so callers avoid repeated
 * findViewById lookups. Only four of the views passed in are kept as fields.
 */
public final class LottieRecyclerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardHeaderBinding content;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final RecyclerView list;


  /**
   * Every parameter must be supplied, including layout-only views such as the guidelines, which
   * get no field here.
   */
  public LottieRecyclerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout space,
      @NonNull CardHeaderBinding content, @NonNull FragmentContainerView curator,
      @NonNull FrameLayout debugDrawer, @NonNull Guideline endGuide, @NonNull Guideline horizontalGuide,
      @NonNull Guideline navEnd, @NonNull Guideline navStart, @NonNull Guideline secondary,
      @NonNull Guideline startGuide, @NonNull LottieAnimationView animation,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    // content is a nested binding, so its views are reached through content rather than through
    // this class.
    this.content = content;

    this.animation = animation;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
