/*
 * Failure listener for a Google Play services task: it calls onRetry when the failure is an
 * ApiException with status code 7 or 15, and does nothing for any other code or exception type.
 */
package app.callbacks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ApiErrorListener implements OnFailureListener {
    public final Function0 onRetry;

    public ApiErrorListener(Function0 onRetry) {
        this.onRetry = onRetry;
    }

    @Override
    public final void onFailure(Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof ApiException) {
            switch (((ApiException) it).getStatusCode()) {
                case 7:
                case 15:
                    onRetry.invoke();
                    break;
            }
        }

    }
}
