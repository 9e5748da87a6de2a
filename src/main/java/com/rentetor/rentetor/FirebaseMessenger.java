/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Each message becomes one
 * broadcast-style Intent, carrying a fixed extra "a" = "7", every non-null data entry and the
 * notification title and body under "t" and "m". That Intent is passed to
 * FCMHandler.handleNotification with false. Refreshed tokens are stored through FcmTokenFetcher.
 */
package com.rentetor.rentetor;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.fcm.FCMHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.callbacks.FcmTokenFetcher;
import logging.Logger2;

public class FirebaseMessenger extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Logger2.log("From: %s", remoteMessage.getFrom());

        Intent intent = new Intent();
        Context appContext = this.getApplicationContext();
        String actionMessage = "com.rentetor.rentetor.firebase.message";
        intent.setAction(actionMessage);
        intent.putExtra("a", "7");
        if (remoteMessage.getData().size() > 0) {
            Logger2.log("Message data payload: %s", remoteMessage.getData());
            Map<String, String> extras = remoteMessage.getData();
            // Data entries are copied before the notification fields, so a data key "a", "t" or
            // "m" is replaced when the message also has a notification.
            for(String key: extras.keySet()) {
                String value = extras.get(key);
                if (value != null) {
                    intent.putExtra(key, value);
                }
            }
        }

        if (remoteMessage.getNotification() != null) {
            Logger2.log("Message Notification Body: %s", remoteMessage.getNotification().getBody());
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            intent.putExtra("t", title);
            intent.putExtra("m", message);
        }
        FCMHandler.handleNotification(appContext, intent, false);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Logger2.logger.debug("received refresh token");
        // An empty token is ignored, so the previously saved token stays.
        if (!token.isEmpty()) {
            FcmTokenFetcher.saveFirebaseToken(getApplicationContext(),token);
        }
    }
}
