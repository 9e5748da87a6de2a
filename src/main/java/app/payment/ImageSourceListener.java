/*
 * Reacts to a choice in an image-source list: camera, gallery, or a last entry that clears the
 * image. Each intent is launched through the PaymentViewModel with its own request code. An error
 * text is shown when no app can handle the chosen intent.
 */
package app.payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.rentetor.rentetor.R;

import app.callbacks.CrashReporter;
import logging.Logger2;

public final class ImageSourceListener implements DialogInterface.OnClickListener {
    public final PaymentViewModel presenter;
    public final boolean includesCamera;
    public final Activity activity;

    public ImageSourceListener(PaymentViewModel owner, boolean flag, Activity activity) {
        this.presenter = owner;
        this.includesCamera = flag;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Without the camera entry the first item of the list is the gallery.
        if (!includesCamera) {
            // Shifting the index by one also moves the second visible item, index 1, to 2, which
            // is the clear option.
            i++;
        }
        if (i == 0) {
            Intent intent = CameraIntents.createCameraIntent(activity);
            if (intent == null) {
                presenter.showErrorText(R.string.no_camera_path);
            } else if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // The file path is stored on the view model before launch so the result handler
                // can locate the photo the camera writes.
                presenter.photoPath = intent.getStringExtra("path");
                // Request code 999 marks the camera result, while 666 and 1212 mark the two
                // gallery routes further down.
                presenter.launchForResult(intent, 999);
            } else {
                presenter.showErrorText(R.string.no_camera_app);
            }
        } else if (i == 1) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    presenter.launchForResult(intent, 666);
                } catch (ActivityNotFoundException e) {
                    Logger2.instance.log("Error! %s", e.getMessage());
                    CrashReporter.logException(e);
                    // If the PICK intent still fails to start, the same intent is switched to
                    // GET_CONTENT for any image type and launched under its own code.
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    presenter.launchForResult(intent, 1212);
                }
            } else {
                presenter.showErrorText(R.string.no_gallery_app);
            }
        } else {
            // Any other index posts null, so observers of image see it cleared.
            presenter.image.postValue(null);
        }
    }
}
