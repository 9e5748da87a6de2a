package com.rentetor.rentetor.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;

/**
 * Form to send a document by e-mail or SMS, or print it: an e-mail field, a phone field and the
 * send and print buttons. The listener validates the fields and does the sending or printing.
 */
public class BPSendMailSMSView extends LinearLayout {
    /** Validates the form's fields and receives its requests. */
    public interface Listener {
        void onMailSmsRequested(@Nullable String email, @Nullable String phone);

        boolean isValidEmail(String email);

        boolean isValidPhone(String phone);

        void printReport();
    }

    public Listener listener;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final Button sendButton;
    public final Button printButton;

    public BPSendMailSMSView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        emailInput = new EditText(context);
        emailInput.setHint(R.string.send_mail_sms_email_hint);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneInput = new EditText(context);
        phoneInput.setHint(R.string.send_mail_sms_phone_hint);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        sendButton = new Button(context);
        sendButton.setText(R.string.send_mail_sms_send);
        printButton = new Button(context);
        printButton.setText(R.string.send_mail_sms_print);
        addView(emailInput);
        addView(phoneInput);
        addView(sendButton);
        addView(printButton);
        sendButton.setOnClickListener(v -> send());
        printButton.setOnClickListener(v -> {
            if (listener != null) listener.printReport();
        });
    }

    /** Sends to whichever fields the listener accepts; with none accepted, nothing is sent. */
    public void send() {
        if (listener == null) return;
        String email = emailInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        boolean emailOk = !email.isEmpty() && listener.isValidEmail(email);
        boolean phoneOk = !phone.isEmpty() && listener.isValidPhone(phone);
        emailInput.setError(!email.isEmpty() && !emailOk ? getContext().getString(R.string.send_mail_sms_invalid) : null);
        phoneInput.setError(!phone.isEmpty() && !phoneOk ? getContext().getString(R.string.send_mail_sms_invalid) : null);
        if (emailOk || phoneOk) {
            listener.onMailSmsRequested(emailOk ? email : null, phoneOk ? phone : null);
        }
    }
}
