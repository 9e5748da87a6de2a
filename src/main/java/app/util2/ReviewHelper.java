/*
 * Asks Play Core for review info and, once it arrives, launches the in-app review flow over the
 * given activity, then records the app as rated. Does nothing below API 21.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.rentetor.rentetor.utils.RenteTorPreferences;

/** Maneja la visualización del prompt de review. */
public final class ReviewHelper {
  public static final void showReviewPrompt(final Context context, final Activity activity) {
    if (Build.VERSION.SDK_INT < 21) return;
    // The manager is created with the application context, or with the given context if that
    // returns null.
    Context reviewContext = context.getApplicationContext();
    if (reviewContext == null) reviewContext = context;
    final ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
    Task<ReviewInfo> requestTask = reviewManager.requestReviewFlow();
    OnCompleteListener<ReviewInfo> reviewInfoListener = new OnCompleteListener<ReviewInfo>() {
      @Override
      public final void onComplete(Task<ReviewInfo> request) {
        // A failed request launches nothing and leaves the rated flag unchanged.
        if (request.isSuccessful()) {
          ReviewInfo reviewInfo = request.getResult();
          Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
          NoOpListener noOp = NoOpListener.INSTANCE;
          flow.addOnCompleteListener(noOp);
          // Set as soon as the flow is launched, without waiting for it to finish or knowing
          // whether a review was left.
          RenteTorPreferences.setAppRated(context, true);
        }
     }
    };
    requestTask.addOnCompleteListener(reviewInfoListener);
  }
}
