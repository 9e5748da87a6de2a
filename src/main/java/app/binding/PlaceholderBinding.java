/*
 * Exposes a LinearLayout root and returns it from getRoot; it looks up no views itself, so callers
 * pass in a root that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlaceholderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public PlaceholderBinding(@NonNull LinearLayout root, @NonNull ToolbarBinding holder) {
        this.rootLayout = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
