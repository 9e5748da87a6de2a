package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of simple_banner, bound by SimpleBanner itself: the root row (also the banner's
 * layout), the close button, the image, the clickable text block, the message and the title.
 */
public final class SimpleBannerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final ImageButton simpleBannerCloseBtn;

    @NonNull
    public final ImageView simpleBannerImg;

    @NonNull
    public final LinearLayout simpleBannerLinLayout;

    @NonNull
    public final TextView simpleBannerMsg;

    @NonNull
    public final TextView simpleBannerTitle;

    public SimpleBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerLayout,
            @NonNull ImageButton simpleBannerCloseBtn, @NonNull ImageView simpleBannerImg,
            @NonNull LinearLayout simpleBannerLinLayout, @NonNull TextView simpleBannerMsg,
            @NonNull TextView simpleBannerTitle) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.simpleBannerCloseBtn = simpleBannerCloseBtn;
        this.simpleBannerImg = simpleBannerImg;
        this.simpleBannerLinLayout = simpleBannerLinLayout;
        this.simpleBannerMsg = simpleBannerMsg;
        this.simpleBannerTitle = simpleBannerTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
