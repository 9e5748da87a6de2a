package app.account;

import app.util2.ValueChangeListener;

public final class ProgressVisibilityListener implements ValueChangeListener {
    public final HistoryViewModel screen;

    public ProgressVisibilityListener(final HistoryViewModel screen) {
        this.screen = screen;
    }

    @Override
    public final void onValueChanged(final boolean progressShown) {
        if (progressShown) {
            this.screen.binding.progressBar.setVisibility(0);
            return;
        }
        this.screen.binding.progressBar.setVisibility(8);
    }
}
