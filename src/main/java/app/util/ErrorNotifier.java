package app.util;

import android.view.View;

import app.dialog.ToastHelper;

/**
 * Moves the reader toast of a ToastHelper to the given gravity before it is next shown; posted
 * to the main thread by ToastHelper.repositionToast.
 */
public final class ErrorNotifier implements Runnable {

    public final ToastHelper toastHelper;
    public final int gravity;
    public final View toastView;

    public ErrorNotifier(ToastHelper toastHelper, int gravity, View toastView) {
        this.toastHelper = toastHelper;
        this.gravity = gravity;
        this.toastView = toastView;
    }

    @Override
    public void run() {
        toastHelper.toast.setGravity(gravity, 0, 0);
    }
}
