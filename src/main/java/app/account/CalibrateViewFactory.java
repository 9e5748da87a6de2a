/*
 * Supplies the child views for a ViewSwitcher on the calibration screen, creating a new TextView
 * from the fragment's activity each time the switcher asks for one.
 */
package app.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rentetor.rentetor.fragments.CalibrateFragment;

public final class CalibrateViewFactory implements ViewSwitcher.ViewFactory {
    public final CalibrateFragment fragment;

    // Builds a full-size, bold, centered label for the switcher
    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        int initialStep = CalibrateFragment.DEFAULT_INDEX;
        TextView view = new TextView(this.fragment.getActivity());
        // -1, -1 are MATCH_PARENT for width and height, and 16 is Gravity.CENTER_VERTICAL inside
        // the FrameLayout.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 16));
        view.setTypeface(view.getTypeface(), 1);
        // 17 is Gravity.CENTER, so the text is centered both ways within the view.
        view.setGravity(17);
        return view;
    }

    public CalibrateViewFactory(CalibrateFragment calibrateFragment) {
        this.fragment = calibrateFragment;
    }
}
