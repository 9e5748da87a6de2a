/*
 * Looks up Play Store update info and, through UpdateNotificationListener, posts a notification
 * when an update is reported. It can also check whether Google Play services is usable on the
 * device. The manager it creates is kept in a public field that UpdateFlowStarter reads, so
 * checkForUpdate must run first on the same instance.
 */
package app.callbacks;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateChecker {

    public AppUpdateManager appUpdateManager;

    /* handle Play Store updates */
    public final void checkForUpdate(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Below API 21 nothing happens and appUpdateManager stays unset.
        if (Build.VERSION.SDK_INT >= 21) {

            appUpdateManager = AppUpdateManagerFactory.create(context);

            Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();

            UpdateNotificationListener notificationListener = new UpdateNotificationListener<>(context);
            appUpdateInfo.addOnSuccessListener(notificationListener);

        }
    }

    public final boolean isPlayCoreAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }


}
