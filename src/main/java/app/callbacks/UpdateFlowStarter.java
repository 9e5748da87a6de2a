/*
 * Starts the Play in-app update flow when the fetched AppUpdateInfo reports availability 2, using
 * the manager created by AppUpdateChecker.checkForUpdate. The flow's result comes back to activity
 * under requestCode.
 */
package app.callbacks;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateFlowStarter<ResultT> implements OnSuccessListener {
    public final AppUpdateChecker updateChecker;
    public final Activity activity;
    public final int requestCode;

    public UpdateFlowStarter(AppUpdateChecker updateChecker, Activity activity, int requestCode) {
        this.updateChecker = updateChecker;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
        if (appUpdateInfo.updateAvailability() == 2) {
            try {
                // The start event is logged before the manager check, so it is recorded even when
                // the manager is unset.
                AnalyticsLogger.instance.analytics.logEvent("in_app_update_start", null);
                AppUpdateManager manager = updateChecker.appUpdateManager;
                if (manager == null) {
                    // This throws UninitializedPropertyAccessException, which the catch below does
                    // not handle. It happens when checkForUpdate never ran, or ran below API 21.
                    Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                }
                manager.startUpdateFlowForResult(appUpdateInfo, 1, activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
