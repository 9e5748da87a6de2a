package app.util;

import android.view.View;

import app.dialog.ToastHelper;

/**
 * Runs a step that a screen posts to the UI thread. Each constructor fixes the kind and the type
 * of target that run() casts back.
 */
public final class ErrorNotifier implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;
    public final View view;

    public ErrorNotifier(ToastHelper toastHelper, int gravity, View toastRootView) {
        this.kind = 0;
        this.target = toastHelper;
        this.value = gravity;
        this.view = toastRootView;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // The reader toast moves to the given gravity and shows there.
            default: {
                ToastHelper toastHelper = (ToastHelper) this.target;
                toastHelper.toast.setGravity(this.value, 0, 0);
                toastHelper.toast.show();
            }
        }
    }
}
