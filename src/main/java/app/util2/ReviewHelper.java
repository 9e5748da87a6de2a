package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import app.results.ResultSource;
import app.tasks.CompletionListener;
import app.tasks.CompletionListenerEntry;
import app.tasks.PendingResult;
import app.tasks.PendingResultImpl;
import app.tasks.ResultExecutors;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.util.concurrent.Executor;

/** Maneja la visualización del prompt de review. */
public final class ReviewHelper {
  public static final void showReviewPrompt(final Context context, final Activity activity) {
    if (Build.VERSION.SDK_INT < 21) return;
    int wrapperFlag = PlayCoreDialogWrapperActivity.b;
    ComponentName componentName = new ComponentName(context.getPackageName(),
        "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
    com.google.android.play.core.internal.e_2.f(context.getPackageManager(), componentName, 1);
    Context reviewContext = context.getApplicationContext();
    if (reviewContext == null) reviewContext = context;
    final com.google.android.play.core.review.c_2 reviewManager;
    reviewManager = new com.google.android.play.core.review.c_2(
        new com.google.android.play.core.review.f_2(reviewContext));
    com.google.android.play.core.review.f_2 reviewService = reviewManager.a;
    com.google.android.play.core.review.f_2.c.b(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
    ResultSource source = new ResultSource();
    reviewService.a.a(new com.google.android.play.core.assetpacks.e_2(reviewService, source, source));
    PendingResultImpl requestTask = (PendingResultImpl) source.pendingResult;
    CompletionListener reviewInfoListener = new CompletionListener<ReviewInfo>() {
      @Override
      public final void onComplete(PendingResult<ReviewInfo> request) {
        if (request.isSuccessful()) {
          ReviewInfo reviewInfo = request.getResult();
          PendingResult<Void> flow = reviewManager.a(activity, reviewInfo);
          NoOpListener noOp = NoOpListener.INSTANCE;
          PendingResultImpl flowTask = (PendingResultImpl) flow;
          Executor flowExecutor = ResultExecutors.defaultExecutor;
          flowTask.listeners.add(new CompletionListenerEntry<>(flowExecutor, noOp));
          flowTask.notifyListeners();
          RenteTorPreferences.setAppRated(context, true);
        }
     }
    };
    Executor requestExecutor = ResultExecutors.defaultExecutor;
    requestTask.listeners.add(new CompletionListenerEntry<>(requestExecutor, reviewInfoListener));
    requestTask.notifyListeners();
  }
}
