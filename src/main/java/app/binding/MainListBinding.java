/*
 * Holds the views of a list screen under a FrameLayout root: a RecyclerView, an empty-state frame
 * with its text, a FloatingActionButton and a SwipeRefreshLayout. The caller resolves every view
 * and passes it in, and getRoot returns the root frame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainListBinding implements ViewBinding {

    @NonNull public final FrameLayout rootFrame;
    @NonNull public final RecyclerView recyclerView;

    // Estado vacío
    @NonNull public final FrameLayout emptyFrame;
    @NonNull public final TextView emptyText;

    // FAB
    @NonNull public final FloatingActionButton addButton;

    // SwipeRefresh
    @NonNull public final SwipeRefreshLayout refreshLayout;

    /**
     * Parameter order (button, empty frame, list, refresh layout, text) differs from field order.
     * root and emptyFrame are both FrameLayouts, so swapping them compiles and makes getRoot
     * return the wrong view.
     */
    public MainListBinding(@NonNull FrameLayout root,
                           @NonNull FloatingActionButton addButton,
                           @NonNull FrameLayout emptyFrame,
                           @NonNull RecyclerView recyclerView,
                           @NonNull SwipeRefreshLayout refreshLayout,
                           @NonNull TextView emptyText) {
        this.rootFrame = root;
        this.recyclerView = recyclerView;
        this.emptyFrame = emptyFrame;
        this.emptyText = emptyText;
        this.addButton = addButton;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }
}
