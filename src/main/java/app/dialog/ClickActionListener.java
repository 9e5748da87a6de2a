/*
 * Dialog click handler shared by two owners and routed by action. Actions 0 and 1 close an
 * UpdateDialog: they stop its countdown, pass the flag to its listener as a result or a cancel
 * when the listener is still reachable, then dismiss. The PagosFragment constructor fixes action
 * 2. That action turns the clicked index into a photo source: camera capture, gallery pick, or
 * clearing the photo, with results coming back under request codes 999, 666 or 1212.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.rentetor.rentetor.R;

import app.callbacks.CrashReporter;
import app.payment.CameraIntents;
import app.payment.PagosFragment;
import timber.log.Timber;

public final class ClickActionListener implements DialogInterface.OnClickListener {

    /**
     * For UpdateDialog the flag is handed to the listener unchanged; for PagosFragment, false
     * shifts the clicked index up by one.
     */
    public final boolean flag;
    public final int action;
    public final Object target;

    public ClickActionListener(UpdateDialog target, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    public ClickActionListener(PagosFragment target, boolean flag) {
        this.action = 2;
        this.target = target;
        this.flag = flag;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                UpdateDialog dialog1 = (UpdateDialog) target;
                final boolean bvalue = this.flag;
                // Cancelling first keeps the timer's onFinish from reporting a second result after
                // this click.
                dialog1.countdownTimer.cancel();
                DialogResultListener listener1 = dialog1.listener.get();
                if (listener1 != null) {
                    listener1.onDialogResult(dialog1, bvalue);
                }
                dialog1.dismissAllowingStateLoss();
                break;
            case 1:
                UpdateDialog target2 = (UpdateDialog) this.target;
                final boolean flag2 = this.flag;
                target2.countdownTimer.cancel();
                DialogResultListener listener2 = target2.listener.get();
                if (listener2 != null) {
                    listener2.onDialogCancel(target2, flag2);
                }
                target2.dismissAllowingStateLoss();
                break;
            default:
                PagosFragment in1 = (PagosFragment) this.target;
                final int cmd = PagosFragment.INITIAL_STATE;
                boolean value = this.flag;
                if (!value) {
                    // Without the flag the index moves up one, so item 0 acts as the gallery pick
                    // and item 1 as removing the photo.
                    which++;
                }
                if (which == 0) {
                    final Activity activity = in1.hostActivity;
                    // A null intent and an intent no installed app can handle both end in the same
                    // no-camera toast.
                    final Intent captureIntent = CameraIntents.createCameraIntent(activity);
                    if (captureIntent == null) {
                        ToastHelper.showToast(in1.hostActivity, R.string.no_camera_app, Toast.LENGTH_LONG);
                    } else if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
                        // The path extra is kept on the fragment before launching, since the
                        // capture result arrives later under code 999.
                        in1.photoPath = captureIntent.getStringExtra("path");
                        in1.startActivityForResult(captureIntent, 999);
                    } else {
                        ToastHelper.showToast(in1.hostActivity, R.string.no_camera_app, Toast.LENGTH_LONG);
                    }
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (intent.resolveActivity(in1.appContext3.getPackageManager()) != null) {
                        try {
                            in1.startActivityForResult(intent, 666);
                        } catch (ActivityNotFoundException ex) {
                            // Reached when the pick activity cannot start. The error is logged and
                            // reported, and the request is retried as a GET_CONTENT image chooser
                            // under code 1212.
                            Timber.e("Error! %s", ex.getMessage());
                            CrashReporter.logException(ex);
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            in1.startActivityForResult(intent, 1212);
                        }
                    } else {
                        ToastHelper.showToast(in1.appContext3, R.string.no_gallery_app, Toast.LENGTH_LONG);
                    }
                } else {
                    // Any index other than 0 or 1 clears the chosen photo and restores the
                    // add-photo placeholder.
                    in1.photo = null;
                    in1.binding.imgCamara.setImageResource(R.drawable.ic_add_a_photo_black_48dp);
                }
        }
    }
}
