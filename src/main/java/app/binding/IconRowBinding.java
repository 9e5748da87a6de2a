/*
 * Holds the views of a row under a LinearLayout root, all passed in by the caller: an account
 * image, two side vector images and a label TextView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView accountImage;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final ImageView vectorLeft;

    @NonNull
    public final ImageView vectorRigth;

    /**
     * The three ImageView arguments share a type, so their order (accountImage, vectorLeft,
     * vectorRigth) must be kept at each call site.
     */
    public IconRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView accountImage,
            @NonNull ImageView vectorLeft, @NonNull ImageView vectorRigth,
            @NonNull TextView tvAccount) {
        this.rootView = rootView;
        this.accountImage = accountImage;
        this.tvAccount = tvAccount;
        this.vectorLeft = vectorLeft;
        this.vectorRigth = vectorRigth;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
