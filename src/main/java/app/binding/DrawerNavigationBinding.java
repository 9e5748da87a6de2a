package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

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

    @NonNull
    public final DrawerLayout secondaryDrawer;

    /**
     * Parameter order differs from field order: content frame and second drawer come before the
     * navigation view. drawerLayout and secondaryDrawer share a type, so swapping them compiles
     * silently, and getRoot always returns drawerLayout.
     */
    public DrawerNavigationBinding(@NonNull DrawerLayout drawerLayout,
                                  @NonNull FrameLayout contentFrame,
                                  @NonNull DrawerLayout secondaryDrawer,
                                  @NonNull NavigationView navigationView,
                                  @NonNull OptionsHolder holder) {
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.secondaryDrawer = secondaryDrawer;
        this.navigationView = navigationView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return drawerLayout;
    }
}
