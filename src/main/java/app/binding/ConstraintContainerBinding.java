/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views; bind does nothing
 * but cast the given root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ConstraintContainerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintContainerBinding bind(@NonNull View rootView) {
        // No child lookup is needed, but a root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new ConstraintContainerBinding((ConstraintLayout) rootView);
    }
}
