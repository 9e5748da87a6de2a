/*
 * Typed holder for a screen with a root FrameLayout containing a RecyclerView, a
 * BPSwipeRefreshLayout and a TextView, all passed in by the caller. getRoot returns the
 * FrameLayout, and callers reach the list, the refresh control and the text through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.BPSwipeRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BPSwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;

    /**
     * After the root come recyclerView, refreshLayout and emptyText. Each of these has a different
     * type, so passing them in the wrong order does not compile.
     */
    public RefreshListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull BPSwipeRefreshLayout refreshLayout, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
