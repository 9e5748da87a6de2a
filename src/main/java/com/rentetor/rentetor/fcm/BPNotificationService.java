package com.rentetor.rentetor.fcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Cancels the notification given by the payload. For a snooze action it
 * schedules an alarm that broadcasts the same payload to FCMHandler again
 * six hours later, or at 10 the next day when that would be past 18h.
 *
 * @see FCMHandler
 */
public class BPNotificationService extends IntentService {

    public BPNotificationService() {
	super("BPNotificationService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
	String action = intent.getAction();
	Bundle bundle = intent.getExtras();
	String ac = bundle.getString("a");
	int messageAction = Integer.parseInt(ac!=null?ac:"-1");

	NotificationManager notifyManager = (NotificationManager) this
		.getSystemService(Context.NOTIFICATION_SERVICE);

	notifyManager.cancel(messageAction);

	if (action.startsWith("com.rentetor.actions/snooze")) {
	    AlarmManager alarmManager = (AlarmManager) this
		    .getSystemService(Context.ALARM_SERVICE);
	    Intent i = new Intent(this.getApplicationContext(),
		    FCMHandler.class);
	    i.setAction("com.rentetor.rentetor.fcmreceive");
	    i.putExtras(bundle);
	    i.setType("com.rentetor.actions/snooze"
		    + messageAction);
	    PendingIntent pending = PendingIntent.getBroadcast(
		    this.getApplicationContext(), 1, i,
		    PendingIntent.FLAG_UPDATE_CURRENT);
	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.MINUTE, 0);
	    int rawH = calendar.get(Calendar.HOUR_OF_DAY) + 6;
	    int dayToAdd = 0;
	    if (rawH > 18) {
		rawH = 10;
		dayToAdd = 1;
	    }
	    calendar.set(Calendar.HOUR_OF_DAY, rawH);
	    calendar.add(Calendar.DAY_OF_YEAR, dayToAdd);
	    alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
		    pending);
	}
    }
}
