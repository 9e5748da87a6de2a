/*
 * Inflates a layout containing a carousel, wraps it in a CarouselBinding kept in a field, and once
 * the view exists gives the carousel a page listener built around this fragment and a fixed page
 * count.
 */
package app.alleto;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import app.binding.CarouselBinding;
import app.callbacks.MultiCallbackListener;
import app.util2.BindingFragment;

public class CardBenefitsFragment extends BindingFragment {

    public static final int initialPosition = 0;

    public CarouselBinding binding;

    public ViewListener listener = new MultiCallbackListener(this);

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bp_card_benefits, null, false);
        CarouselView carouselView = (CarouselView) ViewBindings.findChildViewById(view, R.id.carousel_view);
        // Throwing here means binding.carousel is never null when onViewCreated uses it, and the
        // message names the missing ID by its resource name.
        if (carouselView == null) {
            String resourceName = view.getResources().getResourceName(R.id.carousel_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return binding = new CarouselBinding((FrameLayout) view, carouselView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.carousel.setViewListener(listener);
        // The carousel has four pages, indexed 0 to 3, and each page's view comes from listener.
        binding.carousel.setPageCount(4);
    }
}
