/*
 * Holds references to a paged screen rooted in a ConstraintLayout: next, previous and skip
 * buttons, a tab strip and a ViewPager2. Only the constructor builds it, from views the caller has
 * already located, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrevious;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Besides the exposed views, the parameters include a nested ConstraintContainerBinding, two
   * linear layouts and four plain views. btnSkip comes after viewPager in the argument list,
   * unlike its field order.
   */
  public TabbedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPrevious, @NonNull ConstraintContainerBinding constraintContainer,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout firstLinearLayout,
      @NonNull LinearLayout secondLinearLayout, @NonNull ViewPager2 viewPager,
      @NonNull MaterialButton btnSkip, @NonNull View firstView, @NonNull View secondView,
      @NonNull View thirdView, @NonNull View fourthView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSkip = btnSkip;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
