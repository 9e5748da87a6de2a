package ui;

import android.view.View;

/** Sets a view's visibility when run, for posting the change to the view's queue. */
public final class VisibilityRunnable implements Runnable {

    public final View view;
    public final int visibility;

    public VisibilityRunnable(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.setVisibility(visibility);
    }
}
