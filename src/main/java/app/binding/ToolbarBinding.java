/*
 * Wraps a layout whose root view is a MaterialToolbar and exposes that view as both rootView and
 * toolbar; bind casts the given view and builds the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final MaterialToolbar rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    public ToolbarBinding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // This explicit check makes a null argument fail with a NullPointerException naming
        // rootView, instead of letting null pass through the cast into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The toolbar is the layout's root view itself.
        MaterialToolbar toolbar = (MaterialToolbar) rootView;
        return new ToolbarBinding(toolbar, toolbar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
