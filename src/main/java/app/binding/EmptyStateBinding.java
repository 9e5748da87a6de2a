/*
 * Holds a RecyclerView, a SwipeRefreshLayout, a Lottie animation view, an image and a message
 * TextView under a ConstraintLayout root. There is no lookup here; the caller supplies every view
 * to the constructor, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final LottieAnimationView lottieEmptyList;

    @NonNull
    public final RecyclerView recyclerEmptyList;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshRefresh;

    @NonNull
    public final TextView tvNoItemsToDisplay;

    /**
     * The second argument is a TextView separate from tvNoItemsToDisplay, which comes last; both
     * are TextView, so swapping them at a call site compiles but binds the wrong view.
     */
    public EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
            @NonNull ImageView imageView3,
            @NonNull LottieAnimationView lottieEmptyList, @NonNull RecyclerView recyclerEmptyList,
            @NonNull SwipeRefreshLayout swipeRefreshRefresh,
            @NonNull TextView tvNoItemsToDisplay) {
        this.rootView = rootView;
        this.imageView3 = imageView3;
        this.lottieEmptyList = lottieEmptyList;
        this.recyclerEmptyList = recyclerEmptyList;
        this.swipeRefreshRefresh = swipeRefreshRefresh;
        this.tvNoItemsToDisplay = tvNoItemsToDisplay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
