/*
 * create builds a reusable toast that is centered, short and uses the inflated toast_lectora
 * layout as its custom view. It also keeps a main-looper Handler for later work. The static
 * helpers show a plain text toast for a resource id or a string when a context is given.
 * repositionToast posts an ErrorNotifier, built with the toast's view and a gravity, onto that
 * handler.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

import app.binding.FrameImageBinding;
import logging.Logger;
import app.util.ErrorNotifier;

public class ToastHelper {

    public Toast toast;
    public FrameImageBinding binding;
    public Handler handler;

    /**
     * Crea un objeto del helper ToastHelper.
     *
     * @param activity Activity en donde se grafica el toast
     */
    public static ToastHelper create(@NonNull Activity activity) {
        ToastHelper toastHelper = new ToastHelper();
        // The main looper lets repositionToast have its work run on the UI thread even when it is
        // called from another thread.
        toastHelper.handler = new Handler(Looper.getMainLooper());
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastView = inflater.inflate(R.layout.toast_lectora, null, false);
        ImageView readerImage = ViewBindings.findChildViewById(toastView, R.id.imgViewLectora);
        // The image view is required; without it, creation fails with the id's resource name.
        if (readerImage == null) {
            String resourceName = toastView.getResources().getResourceName(R.id.imgViewLectora);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        FrameLayout frameLayout = (FrameLayout) toastView;
        toastHelper.binding = new FrameImageBinding(frameLayout, readerImage, frameLayout);
        Context context = activity.getApplicationContext();
        toastHelper.toast = new Toast(context);
        toastHelper.toast.setGravity(Gravity.CENTER, 0, 0);
        toastHelper.toast.setDuration(Toast.LENGTH_SHORT);
        toastHelper.toast.setView(toastHelper.binding.rootView);
        return toastHelper;
    }

    public static void showToast(@Nullable Context context, @StringRes int messageId, int duration) {
        // A null context shows nothing.
        if (context != null) {
            try {
                Toast.makeText(context, messageId, duration).show();
            } catch (WindowManager.BadTokenException t) {
                Logger.tag(ToastHelper.class.getSimpleName()).error(t);
            }
        }
    }

    public static void showToastText(@Nullable Context context, @NonNull String str, int duration) {
        if (context != null) {
            Toast.makeText(context, str, duration).show();
        }
    }

    public void repositionToast(final int gravity) {
        // getView returns the custom view set in create, which the posted task receives.
        View toastRootView = toast.getView();
        // Runs on the main thread, ahead of anything already queued
        handler.postAtFrontOfQueue(new ErrorNotifier(this, gravity, toastRootView));
    }

}
