package com.rentetor.rentetor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the 6-digit code of the message to the callback.
 */
public class SMSReceiver extends BroadcastReceiver {

    /** The first run of six digits in the message is the code. */
    private static final Pattern CODE_PATTERN = Pattern.compile("(\\d{6})");

    public interface SmsReceiverCallback {
        void onSuccess(Void result);

        void onError(Exception e);

        void onTimeout();

        void onCancel();

        void onCodeReceived(String code);
    }

    public SmsReceiverCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || callback == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS: {
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (message != null) {
                    Matcher matcher = CODE_PATTERN.matcher(message);
                    if (matcher.find()) {
                        callback.onCodeReceived(matcher.group(1));
                    }
                }
                break;
            }
            case CommonStatusCodes.TIMEOUT:
                callback.onTimeout();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the SMS Retriever for the next five minutes; the start's outcome goes to the callback.
     */
    public static void startSmsRetriever(Context context, final SmsReceiverCallback callback) {
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnSuccessListener(callback::onSuccess);
        task.addOnFailureListener(callback::onError);
        task.addOnCanceledListener(callback::onCancel);
    }

    public static void start(Context context, SmsReceiverCallback callback) {
        startSmsRetriever(context, callback);
    }

    public static void startListening(Context context, SmsReceiverCallback callback) {
        startSmsRetriever(context, callback);
    }

    public static void register(Context context, SmsReceiverCallback callback) {
        startSmsRetriever(context, callback);
    }
}
