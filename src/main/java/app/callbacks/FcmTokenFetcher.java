package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * run() asks for the instance ID, and the result arrives in onComplete().
 */
public class FcmTokenFetcher implements Runnable, com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult> {

    public Context context;

    public FcmTokenFetcher(@NonNull Context context) {
        // The application context is kept so this object can outlive the caller's context.
        this.context = context.getApplicationContext();
    }

    /**
     * Stores the resulting FCM token in Preferences
     */
    public static void saveFirebaseToken(@NonNull Context context, @NonNull String token) {
        SharedPreferences prefs = context.getSharedPreferences("RenteTorUserPref", Context.MODE_PRIVATE);

        String currentToken = prefs.getString("rentetor_firebase_id", "");

        timber.log.Timber.d("FCM TOKEN received");

        if (!token.equals(currentToken)) {
            // The token is stored with a prefix: "abc" is saved as "firebase-android:abc".
            prefs.edit()
                    .putString("rentetor_firebase_id", "firebase-android:" + token)
                    .apply();
        }
    }

    @Override
    public void onComplete(@NonNull com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
        // A failed task is only logged, and nothing is stored.
        if (!task.isSuccessful()) {
            if (task.getException() != null) {
                timber.log.Timber.w("getInstanceId failed: %s", task.getException().toString());
            } else {
                timber.log.Timber.w("getInstanceId failed");
            }
            return;
        }

        try {
            // Get new Instance ID token
            com.google.firebase.iid.InstanceIdResult instanceIdResult = task.getResult();

            // A null result is ignored.
            if (instanceIdResult != null) {
                String token = instanceIdResult.getToken();

                saveFirebaseToken(context, token);
            }
        } catch (Exception ex) {
            // Errors while reading or storing the token are logged and not rethrown.
            timber.log.Timber.e("Error! %s", ex.getMessage());
            CrashReporter.logException(ex);
        }
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        // Registers this object as the completion listener, so the result comes back through onComplete().
        FirebaseInstanceId.getInstance(com.google.firebase.FirebaseApp.getInstance()).getInstanceId().addOnCompleteListener(this);
    }
}
