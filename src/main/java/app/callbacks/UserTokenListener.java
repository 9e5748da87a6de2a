/*
 * Receives a SafetyNet reCAPTCHA token response and routes it: a non-empty token string goes to
 * onToken, and an empty one triggers onEmpty.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UserTokenListener<TResult> implements OnSuccessListener {
    public final Function1 onToken;
    public final Function0 onEmpty;
    public UserTokenListener(Function1 onToken, Function0 onEmpty) {
        this.onToken = onToken;
        this.onEmpty = onEmpty;
    }
    @Override
    public void onSuccess(Object o) {
        com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse response = (com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse) o;
        // Both checks throw NullPointerException on a null response or token, so neither callback
        // runs in that case.
        Intrinsics.checkNotNullExpressionValue(response, "response");
        String userResponseToken = response.getTokenResult();
        Intrinsics.checkNotNullExpressionValue(userResponseToken, "userResponseToken");
        boolean hasToken = userResponseToken.length() > 0;
        if (hasToken) {
            onToken.invoke(userResponseToken);
        } else {
            onEmpty.invoke();
        }
    }
}
