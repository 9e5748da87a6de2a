/*
 * Relays SMS retriever outcomes to the code confirmation fragment. onSuccess clears the fragment's
 * awaitingResend flag, while an error, timeout or cancel sets it. Errors also go to CrashReporter.
 * Timeout and cancel post DispatchRunnable2 on the fragment's main handler after 100 ms. A
 * received code is logged as an automatic submission and passed to the fragment's submitCode.
 */
package onboarding.smscode;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.SMSReceiver;

import app.callbacks.AnalyticsLogger;
import app.callbacks.CrashReporter;
import app.callbacks.DispatchRunnable2;

@SuppressWarnings({"PMD.UncommentedEmptyMethodBody"})
public class SmsCodeCallback implements SMSReceiver.SmsReceiverCallback {

    /** Fields: */
    public final SmsCodeConfirmationFragment fragment;

    /** Callback constructors: */
    public SmsCodeCallback(SmsCodeConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void result) {
        fragment.awaitingResend = false;
    }

    @Override
    public void onError(@NonNull Exception e) {
        fragment.awaitingResend = true;
        CrashReporter.logException(e);
    }

    @Override
    public void onTimeout() {
        fragment.awaitingResend = true;
        fragment.handler.postDelayed(new DispatchRunnable2(fragment), 100);
    }

    @Override
    public void onCancel() {
        fragment.awaitingResend = true;
        fragment.handler.postDelayed(new DispatchRunnable2(fragment), 100);
    }

    @Override
    public void onCodeReceived(String code) {

        // Log event:
        final AnalyticsLogger l = AnalyticsLogger.instance;
        final Bundle params = new Bundle();
        // Marks the submission as automatic; the fragment logs the same event with false for codes
        // typed by hand.
        params.putBoolean("sms_code_submit_auto", true);
        l.analytics.logEvent("sms_code_submit", params);

        final int requestArgument = SmsCodeConfirmationFragment.REQUEST_ARGUMENT;

        fragment.submitCode(code);

    }

}
