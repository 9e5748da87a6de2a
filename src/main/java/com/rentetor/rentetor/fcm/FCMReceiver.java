package com.rentetor.rentetor.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.callbacks.FcmTokenFetcher;

/**
 * This class will just receive the notification payload and 
 * fire another broadcast intent handled by FCMHandler.
 * 
 * FCMHandler will do the actual notification work
 */
public class FCMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String intentAction = intent.getAction();
			/*
			 * Receiving the registration id? Save it.
			 */
			if ("com.google.android.c2dm.intent.REGISTRATION"
					.equals(intentAction)) {
				String registrationId = intent
						.getStringExtra("registration_id");
				if (registrationId != null) {
					FcmTokenFetcher.saveFirebaseToken(context, registrationId);
				}
			} else {
			    Bundle bundle = intent.getExtras();
			    String notificationHandlingAction = "com.rentetor.rentetor.fcmreceive";
			    Intent i = new Intent(context, FCMHandler.class);
			    i.setAction(notificationHandlingAction);
			    if (bundle!=null) {
				i.putExtras ( bundle );
			    }
			    i.setType("com.rentetor.actions/any");
			    context.sendBroadcast(i);
			}
		}
	}
}
