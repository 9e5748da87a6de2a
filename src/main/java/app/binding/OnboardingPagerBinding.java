/*
 * Holds the views of a paging screen: a LinearLayout root with a ViewPager, a CirclePageIndicator
 * and previous and next Buttons, all supplied by the caller. getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

public final class OnboardingPagerBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final CirclePageIndicator pageIndicator;
    @NonNull public final ViewPager pager;

    @NonNull public final Button previousButton;
    @NonNull public final Button nextButton;

    /**
     * previousButton and nextButton are both Buttons and come first in that order, so positional
     * calls must keep that order to avoid swapped navigation buttons.
     */
    public OnboardingPagerBinding(@NonNull LinearLayout root,
                                  @NonNull Button previousButton,
                                  @NonNull Button nextButton,
                                  @NonNull ViewPager pager,
                                  @NonNull CirclePageIndicator pageIndicator) {
        this.rootLayout = root;
        this.pageIndicator = pageIndicator;
        this.pager = pager;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
