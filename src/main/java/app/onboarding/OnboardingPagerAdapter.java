package app.onboarding;

import android.os.Bundle;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The landing pager's pages: one SliderFragment per entry of the labels array, each showing the
 * label and the image at its position.
 */
public final class OnboardingPagerAdapter extends FragmentStateAdapter {

  public final int images;

  public final int labels;

  public final int count;

  public OnboardingPagerAdapter(@NonNull Fragment fragment, @ArrayRes int images, @ArrayRes int labels) {
    super(fragment);
    this.images = images;
    this.labels = labels;
    this.count = fragment.getResources().getStringArray(labels).length;
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    SliderFragment page = new SliderFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("position", position);
    arguments.putInt("labels", labels);
    arguments.putInt("images", images);
    page.setArguments(arguments);
    return page;
  }

  @Override
  public int getItemCount() {
    return count;
  }
}
