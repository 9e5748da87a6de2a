/*
 * Reacts to request callbacks for type 1002 only and ignores every other type. onSelectionChanged
 * shows a progress dialog tagged progress and onItemChanged dismisses it by that tag;
 * onItemInserted shows a NotificationDialog with resultExtras on status 200 or an error toast
 * otherwise, and onItemRemoved and onItemMoved show a no-connection snackbar on anchorView.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialog.NotificationDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;

import callbacks.ItemCallbacks;

import com.rentetor.rentetor.R;
import com.google.android.material.snackbar.Snackbar;

import api.ApiResponse;

public class RequestResultHandler implements ItemCallbacks {
    public View anchorView;
    public Context context;
    public FragmentManager fragmentManager;

    /* Extras */
    public String title, message, confirmText, cancelText;
    /**
     * Set this before a successful result arrives; it becomes the notification dialog's arguments
     * unchanged.
     */
    public Bundle resultExtras;


    public RequestResultHandler(Context context, View anchorView, FragmentManager fragmentManager, String title, String message, String confirmText, String cancelText) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.anchorView = anchorView;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    public void onSelectionChanged(int type) {
        if (type == 1002) {
            ProgressMessageDialog dialog = ProgressMessageDialog.newInstance(R.string.wait_a_moment);
            // The tag progress must match the one onItemChanged dismisses.
            DialogUtils.showDialog(fragmentManager, dialog, "progress");
        }
    }

    @Override
    public void onItemInserted(int type, ApiResponse<?, ?> result) {
        if (type == 1002) {
            // Only 200 counts as success; any other code, even another 2xx, falls to the error
            // toast.
            if (result.statusCode == 200) {
                NotificationDialog dialog = new NotificationDialog();
                dialog.setArguments(resultExtras);
                dialog.show(fragmentManager, "notification_dialog");
            } else {
                ToastHelper.showToast(context, R.string.generic_error, 1);
            }
        }
    }

    @Override
    public void onItemRemoved(int type) {
        if (type == 1002) {
            Snackbar.make(anchorView, R.string.connectivity_noconnection, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemChanged(int type) {
        if (type == 1002) {
            DialogUtils.dismissDialogByTag(fragmentManager, "progress");
        }
    }

    @Override
    public void onItemMoved(int type) {
        if (type == 1002) {
            Snackbar.make(anchorView, R.string.connectivity_noconnection, Snackbar.LENGTH_LONG).show();
        }
    }
}
