/*
 * Builds a non-cancelable AlertDialog whose custom title is an inflated header layout holding a
 * close button, an image and two text views. createHeaderDialog looks up each required child and
 * wraps them in a TextPairBinding. It routes the close button through ClickDispatcher with the
 * caller's listener. It keeps both the binding and the created dialog on a fresh HeaderDialog
 * instance.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

import app.binding.TextPairBinding;

import app.callbacks.ClickDispatcher;

public class HeaderDialog {

    /**
     * Set just before createHeaderDialog returns, on the same HeaderDialog that is given to
     * ClickDispatcher.
     */
    public AlertDialog alertDialog;
    public TextPairBinding binding;

    public static Dialog createHeaderDialog(Activity context, int title, int msg, View.OnClickListener onCloseListener) {
        HeaderDialog headerDialog = new HeaderDialog();
        View dialogView = context.getLayoutInflater().inflate(R.layout.simple_dialog_header, null, false);
        // id always holds the last ID looked up, so when a lookup fails the error below names
        // exactly that view.
        int id = R.id.img_btn_close;
        ImageButton imgBtnClose = ViewBindings.findChildViewById(dialogView, id);
        if (imgBtnClose != null) {
            id = R.id.img_dialog_header;
            ImageView imageView = ViewBindings.findChildViewById(dialogView, id);
            if (imageView != null) {
                id = R.id.txt_dialog_msg;
                TextView txtDialogMsg = ViewBindings.findChildViewById(dialogView, id);
                if (txtDialogMsg != null) {
                    id = R.id.txt_dialog_title;
                    TextView txtDialogTitle = ViewBindings.findChildViewById(dialogView, id);
                    if (txtDialogTitle != null) {
                        headerDialog.binding = new TextPairBinding(
                                (LinearLayout) dialogView,
                                imgBtnClose,
                                imageView,
                                txtDialogMsg,
                                txtDialogTitle);
                        imgBtnClose.setOnClickListener(new ClickDispatcher(headerDialog, onCloseListener));
                        // Both are resource IDs: msg goes into txtAmount and title into txtNote.
                        headerDialog.binding.txtAmount.setText(msg);
                        headerDialog.binding.txtNote.setText(title);

                        // The whole header layout becomes the custom title, and no message or
                        // buttons are added to the builder.
                        headerDialog.alertDialog = new AlertDialog.Builder(context, R.style.Rentetor_Material_Dialog_Theme_Light)
                                .setCancelable(false)
                                .setCustomTitle(headerDialog.binding.getRoot())
                                .create();
                        return headerDialog.alertDialog;
                    }
                }
            }
        }

        // Reached only when a lookup returned null; e.g. a layout without txt_dialog_msg fails
        // with that resource's name.
        String missingId = dialogView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
