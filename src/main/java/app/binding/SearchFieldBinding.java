/*
 * Holds the views of a search row: a LinearLayout root, the EditText input, a clear ImageView and
 * a result TextView, all resolved by the caller. getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Search field binding.
 */
public final class SearchFieldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextView resultText;

    /**
     * search and clear are both ImageViews, in that order; passing them swapped compiles but makes
     * clearIcon point at the search icon.
     */
    public SearchFieldBinding(@NonNull LinearLayout root,
                              @NonNull RelativeLayout container,
                              @NonNull EditText input,
                              @NonNull ImageView search,
                              @NonNull ImageView clear,
                              @NonNull TextView result,
                              @NonNull TextView divider) {
        this.rootLayout = root;
        this.searchInput = input;
        this.clearIcon = clear;
        this.resultText = result;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
