/*
 * Routes three unrelated asynchronous results through one class, with the single target field
 * fixed by whichever constructor ran. A DocumentSnapshot task result either starts a campaign
 * lookup, whose result goes to RemoteConfigCallback, or tells ReaderUpdateActivity that the reader
 * cannot be updated. A Facebook login result becomes the hosting activity's result. A cancellation
 * calls proceed() on the target as a LinkDispatcher.Callback.
 */
package app.callbacks;

import com.rentetor.rentetor.LinkDispatcher;
import com.rentetor.rentetor.LoginActions;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;
import com.rentetor.rentetor.reader.update.EligibilityDocumentCallback;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * onComplete assumes `target` is the eligibility DocumentCallback, and onCanceled assumes the
 * splash listener. Using the wrong constructor throws ClassCastException.
 */
public final class EligibilityCallback implements com.google.android.gms.tasks.OnCompleteListener, com.google.android.gms.tasks.OnCanceledListener, LoginClient.OnCompletedListener {
    /**
     * Set once by a constructor and never changed; each listener method casts it to the type its
     * own path expects.
     */
    public final Object target;

    public EligibilityCallback(final LoginActions.Marker isBottomSheet) {
        this.target = isBottomSheet;
    }

    public EligibilityCallback(final com.facebook.login.LoginFragment callback) {
        this.target = callback;
    }

    public EligibilityCallback(final CampaignUpdater.SettingsMarker isFromPOS) {
        this.target = isFromPOS;
    }

    @Override
    public void onComplete(final Task task) {
        final CampaignUpdater.SettingsMarker isThis = (CampaignUpdater.SettingsMarker) this.target;
        if (task.isSuccessful()) {
            final DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
            if (snapshot != null && snapshot.a()) {
                ReaderUpdateActivity activity =
                        ((EligibilityDocumentCallback) isThis).check.activity;
                final String campaigId = activity.campaignId;
                final k1.ActivityHolder activityHolder = new k1.ActivityHolder(activity);
                // The chained calls take "pos_update_campaigns" and the campaign id wrapped in
                // slashes, so id c1 gives "/c1/". Their Task result goes to RemoteConfigCallback
                // with the holder, and its mode-0 branch casts target back to k1.ActivityHolder.
                FirebaseFirestore.b()
                        .a("pos_update_campaigns")
                        .a("/" + campaigId + "/").a().addOnCompleteListener(new RemoteConfigCallback(activityHolder));
            } else {
                final EligibilityDocumentCallback callback =
                        (EligibilityDocumentCallback) isThis;
                ReaderUpdateActivity activity = callback.check.activity;
                // Both URLs are blanked before the message is shown, so the activity holds no file
                // locations for a reader that is not eligible.
                activity.appFileUrl = "";
                activity.capkFileUrl = "";
                ReaderUpdateActivity.showResultMessage(activity,
                        activity.context.getString(R.string.reader_not_eligible, callback.readerExtras.get("fName")));
            }
        } else {
            // A failed task, unlike a successful one without a qualifying snapshot, is reported as
            // a failed check rather than as not eligible.
            ReaderUpdateActivity.onUpdateCheckFailed(
                    ((EligibilityDocumentCallback) isThis).check.activity);
        }
    }

    @Override
    public void onCompleted(final LoginClient.Result result) {
        // The Facebook login screen hands its outcome back to the activity that opened it.
        final androidx.fragment.app.FragmentActivity activity = ((com.facebook.login.LoginFragment) this.target).getActivity();
        // A fragment that is no longer attached has no activity, and the result is then dropped.
        if (activity != null) {
            final android.os.Bundle extras = new android.os.Bundle();
            extras.putParcelable(com.facebook.login.LoginFragment.RESULT_KEY, result);
            // Only Code.SUCCESS maps to RESULT_OK; any other code becomes RESULT_CANCELED, and the
            // full Result travels in the extras under RESULT_KEY either way.
            activity.setResult(result.code == LoginClient.Result.Code.SUCCESS ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED,
                    new android.content.Intent().putExtras(extras));
            activity.finish();
        }
    }

    @Override
    public void onCanceled() {
        ((LinkDispatcher.Callback) (LoginActions.Marker) this.target).proceed();
    }
}
