/*
 * Once the location settings check succeeds, starts location updates on the held tracker; the task
 * result itself is not read.
 */
package app.callbacks;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationSuccessHandler<TResult> implements OnSuccessListener<Object> {
    public final LocationTracker service;

    @Override
    public void onSuccess(Object result) {
        this.service.startLocationUpdates();
    }

    public LocationSuccessHandler(LocationTracker service, LocationSettingsRequest request, Activity activity) {
        this.service = service;
    }
}
