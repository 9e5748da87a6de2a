/*
 * Posts a system notification inviting the user to update when the fetched AppUpdateInfo reports
 * availability 2; other results do nothing. Tapping the notification opens UpdateHandlerActivity,
 * and the notification then clears itself.
 */
package app.callbacks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.UpdateHandlerActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateNotificationListener<ResultT> implements OnSuccessListener {
    public final Context context;

    public UpdateNotificationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
        if (2 == appUpdateInfo.updateAvailability()) {
            Context context = this.context;

            // displays long text in expanded notification
            int requestCode = 1000;
            // The same "updates" string serves as the channel id and as the visible channel name.
            String notificationTag = "updates";
            Context applicationContext = context.getApplicationContext();
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(applicationContext, notificationTag);
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService("notification");
            // From API 26 a notification needs a channel, so the channel is registered before the
            // notification is posted. Registering an existing channel id again does not create a
            // duplicate.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(notificationTag, (CharSequence) notificationTag, 3);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            Intent updateIntent = new Intent(context, UpdateHandlerActivity.class);
            // requestCode 1000 is reused below as the notification id, so each new update notice
            // replaces the earlier one instead of stacking.
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, updateIntent, 1073741824);
            notifyBuilder.setContentTitle((CharSequence) applicationContext.getString(R.string.update_notification_title)).setSmallIcon(R.drawable.ic_stat_notification).setAutoCancel(true).setDefaults(-1).setContentIntent(contentIntent).setPriority(1);
            // The short text shows in the collapsed notification, and the long text shows through
            // BigTextStyle when it is expanded.
            String shortText = applicationContext.getString(R.string.update_notification_msg_short);
            String longText = applicationContext.getString(R.string.update_notification_msg_long);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            notifyBuilder.setStyle(bigTextStyle.bigText((CharSequence) longText));
            notifyBuilder.setContentText((CharSequence) shortText);
            Notification notification = notifyBuilder.build();
            notificationManager.notify(requestCode, notification);
        }
    }
}
