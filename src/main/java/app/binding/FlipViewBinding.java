/*
 * Holds a layout whose root is a FlipView. rootView and firstFlipView are separate constructor
 * arguments, and getRoot returns rootView for attaching to a parent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.davidea.flipview.FlipView;

public final class FlipViewBinding implements ViewBinding {
    @NonNull
    public final FlipView rootView;

    @NonNull
    public final FlipView firstFlipView;

    public FlipViewBinding(@NonNull FlipView rootView, @NonNull FlipView firstFlipView) {
        this.rootView = rootView;
        this.firstFlipView = firstFlipView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
