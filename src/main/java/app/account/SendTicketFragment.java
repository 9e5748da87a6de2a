/*
 * Lets the user have a transaction ticket sent to an email address or a phone number, checking the
 * input and posting the recipient list to the ticket endpoint. newInstance puts the transaction id
 * and the integration device id into the arguments, and onCreate reads them back. onViewCreated
 * wires the buttons and text watchers, and an optional prefill can start a send at once.
 * sendTicket builds the request with a hashed header and registers this fragment as its listener.
 * The ItemCallbacks methods then drive the progress dialog, the error messages and the success
 * callback; each of them checks for request id 1 except onItemMoved.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.SendTxTicketRequest;
import com.rentetor.rentetor.utils.CryptoUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.ButtonFormBinding;
import app.dialog.MessageDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import app.network.RequestTask;
import api.ApiResponse;
import app.util2.ApiEndpoints;
import app.util2.BindingFragment;
import app.util2.CardExpiryWatcher;
import app.util2.DialogUtils;
import app.util2.MailTextWatcher;
import app.util2.SessionUtils;
import app.util2.StringUtils;
import callbacks.ItemCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendTicketFragment extends BindingFragment implements View.OnClickListener, ItemCallbacks {
    /**
     * Read in onViewCreated from getContext(), so toasts and the device-token lookup only have a
     * context after the view exists.
     */
    public Context context;
    /**
     * Assigned only by createBinding, so it is null until the base class has created the view.
     */
    public ButtonFormBinding binding; // lateinit
    public String transactionId;
    /**
     * When non-null it is sent as the device id in place of the session device token.
     */
    public String integrationDeviceId;
    /**
     * Holds whichever progress or message dialog is shown, so the response callbacks can dismiss
     * it before showing the next one.
     */
    public DialogFragment dialog;
    public MailTextWatcher mailWatcher;
    public CardExpiryWatcher phoneWatcher;
    /**
     * Read only in onViewCreated, so it must be set before the view is created to have any effect.
     */
    public Prefill prefill;
    /**
     * Set directly by newInstance rather than kept in the arguments, so a fragment recreated by
     * the system has it null and sends no success notification.
     */
    public TicketSentListener listener;
    /**
     * Values used to fill the form when the view is created. The recipients list is what actually
     * gets sent, whatever the text fields show.
     */
    public class Prefill {
        public String mail;
        public String phone;
        public boolean autoSend;
        public List<String> recipients;

        public Prefill(@Nullable String mail, @Nullable String phone, boolean autoSend, List<String> rcpt) {
            this.mail = mail;
            this.phone = phone;
            this.autoSend = autoSend;
            this.recipients = rcpt;
        }
    }

    /**
     * Flips the enabled state of both mode buttons rather than setting them, so the two stay in
     * opposite states only if they started that way.
     */
    public final void toggleButtons() {
        binding.buttonTwo.setEnabled(!binding.buttonTwo.isEnabled());
        binding.buttonOne.setEnabled(!binding.buttonOne.isEnabled());
    }

    /**
     * The two ids travel through the argument Bundle so onCreate can restore them. Note the key
     * spelling "integrationDeviceID", which must match the key used in onCreate.
     */
    public static SendTicketFragment newInstance(String transactionId, String integrationDeviceId, TicketSentListener listener) {
        final SendTicketFragment frag = new SendTicketFragment();
        final Bundle args = new Bundle();
        args.putString("transactionId", transactionId);
        args.putString("integrationDeviceID", integrationDeviceId);
        frag.setArguments(args);
        frag.listener = listener;
        return frag;
    }

    public interface TicketSentListener {
        void onTicketSent();
    }

    @Override
    public ViewBinding createBinding() {
        // Every lookup reuses `id`, so when a view is missing the exception names the last id
        // tried. For example, if sendTicketBtn is absent, the message reports that resource name.
        View root = getLayoutInflater().inflate(R.layout.fragment_ticket_sender, null, false);
        int id = R.id.newSendTicketBtnMail;
        View mailButton = ViewBindings.findChildViewById(root, id);
        if (mailButton != null) {
            id = R.id.newSendTicketBtnSendSms;
            View smsButton = ViewBindings.findChildViewById(root, id);
            if (smsButton != null) {
                id = R.id.newSendTicketEditTextMail;
                View mailInput = ViewBindings.findChildViewById(root, id);
                if (mailInput != null) {
                    id = R.id.newSendTicketEditTextPhone;
                    View phoneInput = ViewBindings.findChildViewById(root, id);
                    if (phoneInput != null) {
                        id = R.id.newSendTicketMailLayout;
                        View mailLayout = ViewBindings.findChildViewById(root, id);
                        if (mailLayout != null) {
                            id = R.id.newSendTicketPhoneLayout;
                            View phoneLayout = ViewBindings.findChildViewById(root, id);
                            if (phoneLayout != null) {
                                id = R.id.sendTicketBtn;
                                View sendButton = ViewBindings.findChildViewById(root, id);
                                if (sendButton != null) {
                                    id = R.id.sendTicketBtnBar;
                                    View buttonBar = ViewBindings.findChildViewById(root, id);
                                    if (buttonBar != null) {
                                        id = R.id.sendTicketOptionsLayout;
                                        View optionsLayout = ViewBindings.findChildViewById(root, id);
                                        if (optionsLayout != null) {
                                            id = R.id.spacerView;
                                            View spacer = ViewBindings.findChildViewById(root, id);
                                            if (spacer != null) {
                                                // The casts must match the widget types in the
                                                // layout, or this throws ClassCastException instead
                                                // of the missing-view error below.
                                                binding = new ButtonFormBinding(
                                                        (RelativeLayout) root,
                                                        (Button) mailButton,
                                                        (Button) smsButton,
                                                        (TextInputEditText) mailInput,
                                                        (TextInputEditText) phoneInput,
                                                        (TextInputLayout) mailLayout,
                                                        (TextInputLayout) phoneLayout,
                                                        (AppCompatButton) sendButton,
                                                        (LinearLayout) buttonBar,
                                                        (LinearLayout) optionsLayout,
                                                        spacer
                                                );

                                                return binding;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b;
        // Arguments are absent when the fragment was created without newInstance, leaving both ids
        // null.
        if ((b = getArguments()) != null) {
            this.transactionId = b.getString("transactionId");
            this.integrationDeviceId = b.getString("integrationDeviceID");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three buttons share onClick, which tells them apart by view id.
        binding.buttonOne.setOnClickListener(this);
        binding.buttonTwo.setOnClickListener(this);
        binding.button.setOnClickListener(this);
        mailWatcher = new MailTextWatcher();
        phoneWatcher = new CardExpiryWatcher();
        binding.inputOne.addTextChangedListener(mailWatcher);
        binding.inputTwo.addTextChangedListener(phoneWatcher);
        context = getContext();
        // The watchers are attached before setText, so prefilled text goes through them like typed
        // text.
        if (prefill != null) {
            if (prefill.mail != null) {
                binding.inputOne.setText(prefill.mail);
                if (prefill.autoSend) {
                    // performClick runs onClick synchronously, switching the visible form before
                    // the mode-button listener is removed. That stops the user from switching
                    // back.
                    binding.buttonTwo.performClick();
                    binding.buttonOne.setOnClickListener(null);
                }
            }
            if (prefill.phone != null) {
                binding.inputTwo.setText(prefill.phone);
            }
            // Runs whenever a prefill exists, even when autoSend is false or both fields are null,
            // and uses the prefill's own recipient list.
            sendTicket(prefill.recipients);
        }
    }

    public void sendTicket(List<String> recipients) {
        // The integration device id wins. The session device token is looked up only when it is
        // null, and that lookup needs `context` to be set already.
        String deviceToken = integrationDeviceId, uuid = null;
        if (deviceToken == null) {
            uuid = SessionUtils.getDeviceToken(context);
        } else {
            uuid = deviceToken;
        }
        final SendTxTicketRequest data = new SendTxTicketRequest();
        data.setRcpt(recipients);
        data.setTicket(transactionId);
        data.setDeviceID(uuid);
        final RequestTask.Builder builder = new RequestTask.Builder<>();
        final HashMap<String, String> headers = new HashMap<>();
        // Request hash header: salted digest of the ticket id, applied three times
        String sig = String.format("%s", transactionId);
        // Three rounds, each prepending the salt to the previous result before taking the MD5 hex.
        // With id "42" the header is md5(salt+md5(salt+md5(salt+"42")))), and a null id is
        // formatted as the text "null".
        for (int i = 3; i>0; i--) {
            sig = CryptoUtils.md5Hex(String.format("%s%s", "HASH_SALT_PLACEHOLDER", sig));
        }
        headers.put("X-bp-hash", sig);
        builder.url = ApiEndpoints.SEND_TICKET;
        builder.requestData = data;
        builder.requestClass = SendTxTicketRequest.class;
        builder.responseClass = SendTxTicketRequest.SendTicketResult[].class;
        // Request id 1 is what every response callback below checks to recognise this request.
        builder.requestId = 1;
        builder.httpMethod = 1;
        // Responses come back through this fragment's ItemCallbacks methods.
        builder.listener = this;
        builder.headers = headers;
        builder.build().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newSendTicketBtnMail:
                toggleButtons();
                binding.layoutOne.setVisibility(View.VISIBLE);
                binding.layoutTwo.setVisibility(View.GONE);
                break;
            case R.id.newSendTicketBtnSendSms:
                toggleButtons();
                binding.layoutOne.setVisibility(View.GONE);
                binding.layoutTwo.setVisibility(View.VISIBLE);
                break;
            case R.id.sendTicketBtn:
                String type;
                // The mode is inferred from which input layout is visible, so with neither visible
                // the phone path is taken.
                if (binding.layoutOne.getVisibility()==View.VISIBLE) {
                    type = "mail";
                } else {
                    type = "sms";
                }
                ArrayList<String> recipients = new ArrayList<String>(1);
                if ("mail".equals(type)) {
                    String  result = binding.inputOne.getText().toString();
                    // The pattern held by the mail watcher is reused here, so the typed address
                    // must match it fully before anything is sent.
                    if(mailWatcher.pattern.matcher(result).matches()) {
                        recipients.add(result);
                        sendTicket(recipients);
                    } else {
                        ToastHelper.showToast(context, R.string.send_ticket_mail_error, Toast.LENGTH_LONG);
                    }
                }  else if ("sms".equals(type)) {
                    String  result = binding.inputTwo.getText().toString();
                    if(phoneWatcher.pattern.matcher(result).matches()) {
                        // Whitespace is stripped only after validation, so the pattern must accept
                        // spaced input. For example, "600 12 34 56" is sent as "600123456".
                        recipients.add(result.replaceAll("\\s+",""));
                        sendTicket(recipients);
                    } else {
                        ToastHelper.showToast(context, R.string.send_ticket_phone_error, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    /**
     * Clearing the field afterwards lets onSelectionChanged and onItemInserted assume a null means
     * no dialog is shown.
     */
    public void dismissDialog() {
        DialogUtils.dismissDialog(dialog);
        dialog = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSelectionChanged(int requestId) {
        // Dismisses any existing dialog before showing the sending-progress dialog, so two dialogs
        // are not stacked under the same "dialog" tag.
        if (requestId == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = ProgressMessageDialog.newInstance(R.string.enviando_correo);
            DialogUtils.showDialog(getFragmentManager(), dialog, "dialog");
        }
    }

    @Override
    public void onItemRemoved(int requestId) {
        // Treated as a failed request: it closes the progress dialog and shows the network failure
        // toast.
        if (requestId == 1) {
            dismissDialog();
            ToastHelper.showToast(context, R.string.ws_failure, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onItemChanged(int requestId) {
        if (requestId == 1) {
            dismissDialog();
        }
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        if (requestId == 1) {
            dismissDialog();
            // Class.cast throws if the body is not an array of SendTicketResult. A null body
            // passes through as null.
            SendTxTicketRequest.SendTicketResult[] result = (SendTxTicketRequest.SendTicketResult[]) SendTxTicketRequest.SendTicketResult[].class.cast(response.body);
            // Success needs status 200 and at least one result element. An empty array, for
            // example, shows the generic error dialog.
            if(response.status == 200 && result != null && result.length != 0) {
                if (listener != null) {
                    listener.onTicketSent();
                }
            }
            else {
                dialog = MessageDialog.createMessage(R.string.generic_error, R.style.Rentetor_Material_Dialog_Theme_Light);
                DialogUtils.showDialog(getFragmentManager(), dialog, "dialog");
            }
            // Hides the keyboard on both success and error, through the mail input only.
            StringUtils.hideKeyboard(context, binding.inputOne);
        }
    }

    @Override
    public void onItemMoved(int requestId) {
        // This is the only callback not filtered to id 1, so any request id except 3 shows the
        // failure toast.
        if (requestId != 3) {
            dismissDialog();
            ToastHelper.showToast(context, R.string.ws_failure, Toast.LENGTH_LONG);
        }
    }
}
