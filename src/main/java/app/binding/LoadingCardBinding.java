/*
 * Holds the views of a loading card: a MaterialCardView root, its content LinearLayout, a message
 * TextView, a ProgressBar and a Lottie animation view. All views arrive already resolved from the
 * caller, and getRoot returns the card passed as root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

/**
 * Card for showing a loading state:
 *  - Message
 *  - ProgressBar
 *  - Loading animation
 */
public final class LoadingCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView cardRoot;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * Two card views are passed, root and topCard; root becomes cardRoot and is what getRoot
     * returns, so the first argument must be the outermost view.
     */
    public LoadingCardBinding(@NonNull MaterialCardView root,
                             @NonNull MaterialCardView topCard,
                             @NonNull LinearLayout contentLayout,
                             @NonNull LottieAnimationView loadingAnimation,
                             @NonNull ProgressBar progressBar,
                             @NonNull TextView messageText) {
        this.cardRoot = root;
        this.contentLayout = contentLayout;
        this.loadingAnimation = loadingAnimation;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return cardRoot;
    }
}
