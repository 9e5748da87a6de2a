/*
 * Holds a root FrameLayout and the CarouselView inside it, both supplied by the caller; getRoot
 * returns the FrameLayout so the layout can be attached to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synnapps.carouselview.CarouselView;

public final class CarouselBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CarouselView carousel;

    public CarouselBinding(@NonNull FrameLayout rootView, @NonNull CarouselView carousel) {
        this.rootView = rootView;
        this.carousel = carousel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
