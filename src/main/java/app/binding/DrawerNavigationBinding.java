/*
 * Binds a DrawerLayout screen that holds a FrameLayout content area, a NavigationView and an
 * included toolbar. inflate builds the drawer_navigation layout without a parent and passes it to
 * bind. bind looks up the three children in order and hands the toolbar subtree to
 * ToolbarBinding.bind. Any absent child ends the labeled block and produces a NullPointerException
 * naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.rentetor.rentetor.R;

/**
 * Binding for the drawer navigation container.
 */
public final class DrawerNavigationBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * When built by bind, this is the same root DrawerLayout as drawerLayout.
     */
    @NonNull
    public final DrawerLayout secondaryDrawer;

    @NonNull
    public final ToolbarBinding toolbar;

    public DrawerNavigationBinding(@NonNull DrawerLayout drawerLayout,
                                  @NonNull FrameLayout contentFrame,
                                  @NonNull DrawerLayout secondaryDrawer,
                                  @NonNull NavigationView navigationView,
                                  @NonNull ToolbarBinding holder) {
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.secondaryDrawer = secondaryDrawer;
        this.navigationView = navigationView;
        this.toolbar = holder;
    }

    @NonNull
    @Override
    public View getRoot() {
        return drawerLayout;
    }

    @NonNull
    public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.drawer_navigation, null, false));
    }

    @NonNull
    public static DrawerNavigationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because it is only handed on to ToolbarBinding.bind, which
            // resolves its own children.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Runs only after the toolbar view was found, so the nested binding always receives a
            // non-null view.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

            // The root is cast for both drawer arguments, so drawerLayout and secondaryDrawer
            // point at the same object.
            return new DrawerNavigationBinding((DrawerLayout) rootView, contentFrame, (DrawerLayout) rootView, navigationView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
