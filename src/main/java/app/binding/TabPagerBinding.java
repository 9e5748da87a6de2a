/*
 * Holds a header container, a TabLayout and a SwipeDisableViewPager under a LinearLayout root, all
 * supplied by the caller; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.utils.SwipeDisableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerHome;

    @NonNull
    public final TabLayout tabLayoutHome;

    @NonNull
    public final SwipeDisableViewPager viewPagerHome;

    /**
     * A nested toolbar binding is taken as the fourth argument, between tabLayoutHome and
     * viewPagerHome, and is not stored, but callers must still pass one.
     */
    public TabPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerHome,
            @NonNull TabLayout tabLayoutHome, @NonNull ToolbarBinding2 toolbarHome,
            @NonNull SwipeDisableViewPager viewPagerHome) {
        this.rootView = rootView;
        this.headerHome = headerHome;
        this.tabLayoutHome = tabLayoutHome;
        this.viewPagerHome = viewPagerHome;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
