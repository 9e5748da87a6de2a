/*
 * Typed holder for a screen whose root is a FrameLayout, exposing five fields: the root, a content
 * ConstraintLayout, an icon, a SwipeRefreshLayout and a SlidingUpPanelLayout. The caller passes
 * every view already found, and getRoot returns the FrameLayout for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class MainPanelBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final SlidingUpPanelLayout slidingPanel;

    /**
     * Twenty-three positional parameters with many repeated types: eight Guideline, four
     * FrameLayout, two ConstraintLayout, two LinearLayout and two plain View. Callers must keep
     * exactly this order, since a swap between same-typed arguments compiles but stores the wrong
     * view. For example, exchanging contentLayout (4th) with panelContentLayout (19th) makes
     * contentLayout point at the panel.
     */
    public MainPanelBinding(@NonNull FrameLayout rootView, @NonNull View bottomPanelLayout,
            @NonNull View bottomPanelStandardLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout frameLayout, @NonNull LinearLayout ibonLayout,
            @NonNull FrameLayout mainCallActionLayout, @NonNull FrameLayout menuButtonOverlayLayout,
            @NonNull FloatingActionButton moreButton, @NonNull Guideline mprBottomGuideline,
            @NonNull Guideline mprCenterGuideline, @NonNull Guideline mprCenterRightGuideline,
            @NonNull Guideline mprLeftGuideline, @NonNull Guideline mprRightGuideline,
            @NonNull Guideline mprTopGuideline, @NonNull Guideline omprLeftGuideline,
            @NonNull Guideline omprRightGuideline, @NonNull ImageView iconImage,
            @NonNull ConstraintLayout panelContentLayout, @NonNull ProgressBar refreshBar,
            @NonNull SlidingUpPanelLayout slidingPanel, @NonNull LinearLayout stdBPLayout,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.refreshLayout = refreshLayout;
        this.slidingPanel = slidingPanel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
