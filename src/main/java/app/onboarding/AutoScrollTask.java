/*
 * Advances the landing screen's onboarding pager by one page each time the timer fires, wrapping
 * to the first page after the last. run is called on the timer's thread, so it posts the work to
 * the main looper. There the fragment's binding is read and the pager is moved with a smooth
 * scroll.
 */
package app.onboarding;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.FragmentLandingBinding;
import app.util2.BindingFragment;

import com.rentetor.rentetor.onboarding.LandingFragment;

import java.util.TimerTask;

public final class AutoScrollTask extends TimerTask {
  
  public final LandingFragment landingFragment;
  
  public AutoScrollTask(LandingFragment landingFragment) {
    this.landingFragment = landingFragment;
  }
  
  @Override
  public void run() {
    
    // Views may only be touched on the main thread, hence the post instead of a direct update.
    Handler handler = new Handler(Looper.getMainLooper());
    
    handler.post(new Runnable() {
      
      @Override
      public final void run() {
        
        BindingFragment binding = (BindingFragment) landingFragment;
        
        int DEFAULT_INDEX = LandingFragment.DEFAULT_INDEX;
        
        FragmentLandingBinding viewBinding = (FragmentLandingBinding) binding.binding;
        
        // A null binding means the fragment has no view at this moment, and this tick is skipped.
        if (viewBinding != null) {
          
          ViewPager2 pager = viewBinding.onboardingPager;
          
          int currIndex = pager.getCurrentItem();
          
          pager = viewBinding.onboardingPager;
          
          RecyclerView.Adapter adapter = pager.getAdapter();
          
          // Without an adapter the item count stays null and the page does not change.
          Integer itemCount = adapter != null ? adapter.getItemCount() : null;
          
          if (itemCount != null) {
            
            int itemCountInt = itemCount;
            
            // Wrap around to the first page after the last one.
            int nextIndex = currIndex + 1 >= itemCountInt ? 0 : currIndex + 1;
            
            // Example: with 4 pages and current index 3, 3 + 1 >= 4 gives 0; with index 1 the next
            // page is 2.
            pager.setCurrentItem(nextIndex, true);
            
          }
        }
      }
    });
  }
}
