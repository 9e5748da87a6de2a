package app.onboarding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Fades the landing pages in and out as they scroll: a page is opaque when centred and clear one
 * page away.
 */
public final class OnboardingPageTransformer implements ViewPager2.PageTransformer {

  @Override
  public void transformPage(@NonNull View page, float position) {
    page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
  }
}
