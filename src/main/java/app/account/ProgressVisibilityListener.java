/*
 * Mirrors a boolean progress state onto the notifications screen's pull-to-refresh spinner.
 */
package app.account;

import app.util2.ValueChangeListener;

public final class ProgressVisibilityListener implements ValueChangeListener {
    public final NotificationsFragment screen;

    public ProgressVisibilityListener(final NotificationsFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onValueChanged(final boolean progressShown) {
        if (progressShown) {
            this.screen.binding.refreshLayout.setRefreshing(true);
            return;
        }
        this.screen.binding.refreshLayout.setRefreshing(false);
    }
}
