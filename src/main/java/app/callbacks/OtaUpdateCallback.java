/*
 * Bundles several unrelated callbacks behind one class whose constructors fix a mode, a target and
 * a payload: a Firestore check that raises a reader-update notification, a dynamic-link shortening
 * result, a Facebook ML rule file, automatic app-activation logging and a login activity result.
 * Only onComplete(Task) branches on mode. The other entry points cast target and payload to fixed
 * types, so each instance must be driven through the method that matches its constructor.
 * RemoteConfigCallback creates the rule-file instances, one per task handler. The reflective
 * helper at the bottom reads and writes private SDK fields for several of these paths.
 */
package app.callbacks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.rentetor.rentetor.LoginActions;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.io.File;
import java.util.Map;

public final class OtaUpdateCallback implements com.google.android.gms.tasks.OnCompleteListener,
        com.facebook.appevents.internal.FileDownloadTask.Callback,
        ActivityResultCallback {
    /**
     * Read only by onComplete(Task): 0 takes the notification branch, and every other value takes
     * the link branch, which casts target to UriListener.
     */
    public final int mode;

    public final Object target;

    public final Object payload;

    /**
     * data must carry the reader's "btAddress" and "fName" for a notification to be built; if
     * either is missing, the check stays silent.
     */
    public OtaUpdateCallback(final Context context, final Map data) {
        this.mode = 0;
        this.target = context;
        this.payload = data;
    }

    /**
     * Used by the default branch of onComplete(Task); parameters supply the long-link fallback
     * when shortening fails.
     */
    public OtaUpdateCallback(final LoginActions.UriListener listener, final com.google.firebase.dynamiclinks.DynamicLink parameters) {
        this.mode = 1;
        this.target = listener;
        this.payload = parameters;
    }

    /**
     * For logAppActivation, which reads these two fields and ignores mode.
     */
    public OtaUpdateCallback(final com.facebook.internal.FetchedAppSettings settings, final String appId) {
        this.mode = 2;
        this.target = settings;
        this.payload = appId;
    }

    /**
     * For onComplete(File), which attaches the model to the handler together with the rule file.
     */
    public OtaUpdateCallback(final com.facebook.appevents.ml.ModelManager.TaskHandler rule, final com.facebook.appevents.ml.Model config) {
        this.mode = 3;
        this.target = rule;
        this.payload = config;
    }

    public OtaUpdateCallback(final GetTokenLoginMethodHandler handler, final LoginClient.Request request) {
        this.mode = 4;
        this.target = handler;
        this.payload = request;
    }

    /**
     * For onActivityResult: holder must declare a "callbackManager" field and launcher a
     * "launcher" field, because both are reached by reflection on their runtime classes.
     */
    public OtaUpdateCallback(final Object holder, final Object launcher) {
        this.mode = 5;
        this.target = holder;
        this.payload = launcher;
    }

    @Override
    public void onComplete(final File file) {
        final com.facebook.appevents.ml.ModelManager.TaskHandler rule = (com.facebook.appevents.ml.ModelManager.TaskHandler) this.target;
        final com.facebook.appevents.ml.Model config = (com.facebook.appevents.ml.Model) this.payload;
        final Runnable callback;
        // The Kotlin intrinsic throws at once if rule or file is null, before the handler is
        // touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rule, "$slave");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
        // Model and rule file are both set before the hook runs, so the hook sees both.
        rule.setModel(config);
        rule.setRuleFile(file);
        // The handler's private "onPostExecute" field holds an optional Runnable; when it is null,
        // the handler is updated and nothing more happens.
        callback = (Runnable) hidden(rule, "onPostExecute");
        if (callback != null) {
            callback.run();
        }
    }

    public void logAppActivation() {
        final com.facebook.internal.FetchedAppSettings settings = (com.facebook.internal.FetchedAppSettings) this.target;
        final String appId = (String) this.payload;
        final com.facebook.appevents.internal.AutomaticAnalyticsLogger appEvents = com.facebook.appevents.internal.AutomaticAnalyticsLogger.INSTANCE;
        // When the crash shield has flagged AutomaticAnalyticsLogger, the whole method is skipped;
        // otherwise any Throwable is handed to the shield instead of escaping.
        if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.internal.AutomaticAnalyticsLogger.class)) {
            try {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appId, "$appId");
                // A null settings object counts as automatic logging disabled.
                final boolean shouldLog = settings != null && settings.getAutomaticLoggingEnabled();
                final com.facebook.FacebookSdk sdkSettings = com.facebook.FacebookSdk.INSTANCE;
                final com.facebook.UserSettingsManager featureFlags = com.facebook.UserSettingsManager.INSTANCE;
                boolean isAutoLogEnabled;
                // The user-level flag is read under its own shield; a flagged class or a thrown
                // error both count as disabled.
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.UserSettingsManager.class)) {
                    try {
                        isAutoLogEnabled = com.facebook.UserSettingsManager.getAutoLogAppEventsEnabled();
                    } catch (final Throwable th) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.UserSettingsManager.class);
                        isAutoLogEnabled = false;
                    }
                } else {
                    isAutoLogEnabled = false;
                }
                // The activate-app event is logged only when the app settings and the user setting
                // both allow it.
                if (shouldLog && isAutoLogEnabled) {
                    com.facebook.appevents.internal.AutomaticAnalyticsLogger.logActivateAppEvent();
                }
            } catch (final Throwable th) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.internal.AutomaticAnalyticsLogger.class);
            }
        }
    }

    @Override
    public void onComplete(final Task task) {
        final LoginActions.UriListener listener;
        final com.google.firebase.dynamiclinks.DynamicLink parameters;
        switch (this.mode) {
            case 0: {
                final Context context = (Context) this.target;
                final Map data = (Map) this.payload;
                // Only a successful task whose snapshot is non-null and passes snapshot.a() can
                // notify; every other outcome is only logged.
                if (task.isSuccessful()) {
                    final DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
                    if (snapshot != null && snapshot.a()) {
                        timber.log.Timber.d("DocumentSnapshot data: %s", snapshot.b());
                        final String btAddress = (String) data.get("btAddress");
                        final String readerName = (String) data.get("fName");
                        // Both values come from the constructor's map, not from the snapshot,
                        // whose content is only logged.
                        if (btAddress != null && readerName != null) {
                            // Create notification manager and notification channel (required as of Android 8.0)
                            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                final String channelId = "Actualizaciones a tu terminal";
                                final String channelName = "Actualizaciones a tu terminal";
                                final int importance = NotificationManager.IMPORTANCE_DEFAULT;
                                // This id must match the channelId given to the builder below for
                                // the notification to use this channel.
                                final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                                channel.enableLights(true);
                                channel.enableVibration(true);
                                channel.setVibrationPattern(new long[]{500, 500});
                                notificationManager.createNotificationChannel(channel);
                            }
                            final Intent resultIntent = new Intent(context, ReaderUpdateActivity.class);
                            resultIntent.putExtra("btAddress", btAddress);
                            resultIntent.putExtra("fName", readerName);
                            resultIntent.setAction(Intent.ACTION_MAIN);
                            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // SINGLE_TOP with CLEAR_TOP brings an existing ReaderUpdateActivity
                            // forward and clears what is above it, instead of stacking a second
                            // copy.
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // overwrites its extras, so they match the latest call; FLAG_IMMUTABLE
                            // stops the receiving side from filling in the intent.
                            final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // With a fixed id, a later eligible reader replaces the earlier
                            // notification rather than adding a second one.
                            final int internalNotificationId = 1234;
                            final String channelId = "Actualizaciones a tu terminal";
                            final Notification notification = new NotificationCompat.Builder(context, channelId)
                                    .setSmallIcon(R.drawable.ic_stat_notification)
                                    .setContentTitle(context.getString(R.string.reader_update_notif_title))
                                    .setContentText(context.getString(R.string.reader_update_notif_msg, readerName))
                                    .setStyle(new NotificationCompat.BigTextStyle()
                                            .bigText(context.getString(R.string.reader_update_notif_msg, readerName)))
                                    .setPriority(NotificationCompat.PRIORITY_LOW)
                                    .setContentIntent(resultPendingIntent)
                                    .setAutoCancel(true)
                                    .build();
                            notificationManager.notify(internalNotificationId, notification);
                            AnalyticsLogger.INSTANCE.tracker.logEvent("pos_update_notified", null);
                        }
                    }
                } else if (task.getException() != null) {
                    timber.log.Timber.d("get failed with %s", task.getException().toString());
                } else {
                    timber.log.Timber.d("get failed");
                }
                break;
            }
            default: {
                listener = (LoginActions.UriListener) this.target;
                parameters = (com.google.firebase.dynamiclinks.DynamicLink) this.payload;
                // A successful task with a short link ends here; a failure or a null result falls
                // through to the long link built from parameters.
                if (task.isSuccessful()) {
                    final com.google.firebase.dynamiclinks.ShortDynamicLink result = (com.google.firebase.dynamiclinks.ShortDynamicLink) task.getResult();
                    if (result != null) {
                        listener.onUriSelected(result.getShortLink());
                        break;
                    }
                }
                // The link's own parameters, which the builder validated: "dynamicLink",
                // "domainUriPrefix" and "parameters".
                final Bundle data = (Bundle) hidden(parameters, "zze");
                // A ready-made "dynamicLink" is used as it is; a URI is assembled only when it is
                // absent.
                Uri uri = (Uri) data.getParcelable("dynamicLink");
                if (uri == null) {
                    // Build the link from the domain prefix and the query parameters
                    final Uri.Builder builder = new Uri.Builder();
                    final Uri prefix = Uri.parse(data.getString("domainUriPrefix"));
                    builder.scheme(prefix.getScheme());
                    builder.authority(prefix.getAuthority());
                    // Scheme, authority and path are copied from the prefix; any query the prefix
                    // carries is not copied.
                    builder.path(prefix.getPath());
                    final Bundle query = data.getBundle("parameters");
                    // Each non-null value is appended through toString(), so an Integer 7 becomes
                    // "7"; null values are skipped.
                    for (final String key : query.keySet()) {
                        final Object value = query.get(key);
                        if (value != null) {
                            builder.appendQueryParameter(key, value.toString());
                        }
                    }
                    uri = builder.build();
                }
                // The listener receives exactly one URI per call: either the short link above or
                // this long one.
                listener.onUriSelected(uri);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(final Object activityResult) {
        final Object this$0 = this.target;
        final Object launcherHolder = this.payload;
        // The result arrives as a Pair of the result code and the returned Intent.
        final Pair<Integer, Intent> result = (Pair<Integer, Intent>) activityResult;
        // Both captured objects are null-checked first; the result is then passed to the holder's
        // callbackManager under the Login request code, so the manager treats it as a login
        // result.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(launcherHolder, "$launcherHolder");
        ((com.facebook.CallbackManager) hidden(this$0, "callbackManager")).onActivityResult(com.facebook.internal.CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), ((Number) result.first).intValue(), (Intent) result.second);
        // The launcher is unregistered and its field cleared after each result, so a launcher
        // serves one login; a repeat call finds null and skips unregister.
        final ActivityResultLauncher<Intent> launcher = (ActivityResultLauncher<Intent>) hidden(launcherHolder, "launcher");
        if (launcher != null) {
            launcher.unregister();
        }
        hidden(launcherHolder, "launcher", (Object) null);
    }

    /** Reads, or with a value given first writes, a field that the SDK keeps private. */
    private static Object hidden(final Object owner, final String name, final Object... value) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses, so a field
            // declared in a parent fails with NoSuchFieldException.
            final java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // Only value[0] is used; the field is read back after the write, so a write returns
            // the new value.
            if (value.length > 0) field.set(owner, value[0]);
            return field.get(owner);
        } catch (final ReflectiveOperationException e) {
            // Any reflective failure, such as a renamed field, surfaces as an unchecked
            // IllegalStateException that keeps the cause.
            throw new IllegalStateException(e);
        }
    }
}
