package app.callbacks;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import app.dialog.ToastHelper;
import logging.Logger2;
import app.tasks.FailureListener;

import com.rentetor.rentetor.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationSettingsFailureListener
   implements FailureListener { //handle unsuccessful task
    public final Activity activity;

    @Override
    public final void onFailure(Exception e) {
        // The failure must be an ApiException, since any other type throws ClassCastException
        // here.
        int statusCode = ((ApiException) e).a.b;
        switch (statusCode) {
            // The system dialog is started only when a resolution is available. Its result returns
            // to the activity with request code 6783, which the activity must match.
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException resolv = (ResolvableApiException) e;
                    Status status = resolv.a;
                    if (status.b1()) {
                        PendingIntent pendingIntent = status.i;
                        com.google.android.gms.common.internal.f_2.i(pendingIntent);
                        this.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 6783, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException sendEx) {
                    Logger2 logger = Logger2.INSTANCE;
                    String message = "PendingIntent unable to execute request.";
                    Object[] args = new Object[0];
                    logger.debug(message, args);
                    // If the resolution cannot be launched, the user gets the same toast as for an
                    // unresolvable error.
                    ToastHelper.showToast(this.activity, R.string.gps_is_disabled, 1);
                }
                break;
            // Any other status code cannot be resolved here and only shows the toast.
            default: ToastHelper.showToast(this.activity, R.string.gps_is_disabled, 1);
        }

    }

    public LocationSettingsFailureListener(LocationTracker service, final LocationSettingsRequest mLocationSettingRequest, Activity activity) {
        this.activity = activity;

    }
}
