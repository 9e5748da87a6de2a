/*
 * Holds views of a card that are already found: a LinearLayout root, title and subtitle texts, an
 * icon, two MaterialButtons and a Space. The class does no lookup of its own, so whoever
 * constructs it must resolve every view first; getRoot returns the root passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Tarjeta con título, subtítulo y dos botones.
 */
public final class DetailCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final Space spacer;

    /**
     * Parameter order differs from field order, with the buttons first and the subtitle last.
     * Positional callers must follow this signature; swapping the two TextViews would still
     * compile and would swap title and subtitle.
     */
    public DetailCardBinding(@NonNull LinearLayout root,
                            @NonNull MaterialButton primaryButton,
                            @NonNull MaterialButton secondaryButton,
                            @NonNull TextView titleText,
                            @NonNull ImageView iconImage,
                            @NonNull Space spacer,
                            @NonNull TextView subtitleText) {
        this.rootLayout = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.spacer = spacer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
