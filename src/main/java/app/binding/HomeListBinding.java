/*
 * Holds the views of a home screen under a FrameLayout root: a JalsaLioBanner, filter and search
 * buttons, a floating action button, a RecyclerView with a SwipeRefreshLayout, and title and total
 * rows. The caller finds each view and passes it in. This class only keeps the references and
 * returns the root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.JalsaLioBanner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HomeListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialButton btnFiler;

    @NonNull
    public final MaterialButton btnSearch;

    @NonNull
    public final JalsaLioBanner cvHeader;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout frameHome;

    @NonNull
    public final RecyclerView invoiceList;

    @NonNull
    public final LinearLayout linearLayoutHeaderHome;

    @NonNull
    public final LinearLayout linearLayoutTotal;

    @NonNull
    public final SwipeRefreshLayout pullToRefresh;

    @NonNull
    public final TextView txtTitleHome;

    /**
     * Typed as ImageView despite the txt prefix, so callers can set an image on it but not text.
     */
    @NonNull
    public final ImageView txtTotal;

    /**
     * Parameter order does not follow field order: cvHeader comes before the buttons and frameHome
     * before fab, and the RecyclerView and SwipeRefreshLayout arrive tenth and eleventh. The last
     * two arguments are both TextView, so swapping them still compiles.
     */
    public HomeListBinding(@NonNull FrameLayout rootView, @NonNull JalsaLioBanner cvHeader,
            @NonNull MaterialButton btnFiler, @NonNull MaterialButton btnSearch,
            @NonNull FrameLayout frameHome, @NonNull FloatingActionButton fab,
            @NonNull ImageView txtTotal, @NonNull LinearLayout linearLayoutHeaderHome,
            @NonNull LinearLayout linearLayoutTotal, @NonNull RecyclerView invoiceList,
            @NonNull SwipeRefreshLayout pullToRefresh, @NonNull ToolbarBinding2 mainContent,
            @NonNull TextView txtTitleHome, @NonNull TextView txtEmptyList) {
        this.rootView = rootView;
        this.btnFiler = btnFiler;
        this.btnSearch = btnSearch;
        this.cvHeader = cvHeader;
        this.fab = fab;
        this.frameHome = frameHome;
        this.invoiceList = invoiceList;
        this.linearLayoutHeaderHome = linearLayoutHeaderHome;
        this.linearLayoutTotal = linearLayoutTotal;
        this.pullToRefresh = pullToRefresh;
        this.txtTitleHome = txtTitleHome;
        this.txtTotal = txtTotal;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
