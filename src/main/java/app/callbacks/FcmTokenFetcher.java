package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * run() asks for the instance ID, and the result arrives in i().
 */
public class FcmTokenFetcher implements Runnable, t7.b_2<ba.j_2> {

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
    public void i(@NonNull com.google.android.gms.tasks.c_2<ba.j_2> task) {
        // A failed task is only logged, and nothing is stored.
        if (!task.q()) {
            if (task.l() != null) {
                timber.log.Timber.w("getInstanceId failed: %s", task.l().toString());
            } else {
                timber.log.Timber.w("getInstanceId failed");
            }
            return;
        }

        try {
            // Get new Instance ID token
            ba.j_2 instanceIdResult = task.m();

            // A null result is ignored.
            if (instanceIdResult != null) {
                String token = instanceIdResult.a();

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
        // Registers this object as the completion listener, so the result comes back through i().
        FirebaseInstanceId.getInstance(h8.c_2.b()).f().d(this);
    }
}
