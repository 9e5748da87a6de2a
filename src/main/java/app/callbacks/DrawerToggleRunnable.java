package app.callbacks;

import com.rentetor.rentetor.RentetorMainActivity;

/**
 * Toggles the main drawer once the soft keyboard is gone: closes it when visible, opens it
 * otherwise.
 */
public final class DrawerToggleRunnable implements Runnable {
    public final RentetorMainActivity activity;

    public DrawerToggleRunnable(RentetorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.binding.drawerLayout.isDrawerVisible(8388611)) {
            activity.binding.drawerLayout.closeDrawer(8388611);
        } else {
            activity.binding.drawerLayout.openDrawer(8388611);
        }
    }
}
