/*
 * Holds a row's root LinearLayout together with an icon, a subtitle and a title, all supplied by
 * the constructor; getRoot returns the LinearLayout for attaching to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments are positional and subtitleText comes before titleText; swapping the two
     * TextViews compiles but puts text in the wrong place.
     */
    public ListRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
