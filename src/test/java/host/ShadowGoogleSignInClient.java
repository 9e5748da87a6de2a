package host;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Play services' sign-in and sign-out go through a class whose logger Robolectric's instrumentation of
 * com.google.android.gms.common can't load (VerifyError): this builds the same sign-in hub intent, and
 * signs out of nothing (the hub never ran).
 */
@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignInClient {

    @RealObject
    GoogleSignInClient client;

    @Implementation
    protected Intent getSignInIntent() {
        final Context context = client.getApplicationContext();
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName())
                .setClassName(context, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
    }

    @Implementation
    protected Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
