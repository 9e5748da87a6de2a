/*
 * Runs the screen where the user enters a six-character SMS code, mirrored as a dashed mask in a
 * label. onViewCreated reads the user token and phone from the arguments and registers an SMS
 * receiver whose SmsCodeCallback can submit a code automatically. It also schedules
 * DispatchRunnable2 on the main handler after 20 seconds. submitCode and resendSms each send a
 * RequestTask whose listener is this fragment. The ItemCallbacks methods branch on the request id
 * to show progress, report status codes and move the host to its next step. onAttach must set
 * activity and host before the view is created.
 */
package onboarding.smscode;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SMSReceiver;
import com.rentetor.rentetor.model.web.requests.CodeConfirmRequest;
import com.rentetor.rentetor.model.web.requests.SendSMSValidationRequest;
import com.rentetor.rentetor.model.web.responses.CodeConfirmResponse;
import com.rentetor.rentetor.model.web.responses.SendSMSValidationResponse;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import api.ApiResponse;

import app.binding.InputDialogBinding;

import app.callbacks.ActionClickListener;
import app.callbacks.AnalyticsLogger;
import app.callbacks.DispatchRunnable2;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog2;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;

import callbacks.ItemCallbacks;

import app.network.RequestTask;

import signup.SmsCodeHost;

import app.util2.ApiEndpoints;
import app.util2.BindingFragment;
import app.util2.DialogUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Code confirmation fragment.
 */
@SuppressWarnings("PMD")
public class SmsCodeConfirmationFragment extends BindingFragment implements View.OnClickListener,
                        ItemCallbacks, View.OnTouchListener, TextWatcher, DialogResultListener {

    /** Constants: */
    public final static int REQUEST_ARGUMENT = 0;
    /**
     * Request ids given to RequestTask and matched in the ItemCallbacks methods to tell a resend
     * from a code submission.
     */
    private final static int VALIDATION_RESEND_REQUEST = 5;
    private static final int SMS_CODE_SUBMIT_REQUEST = 6;

    private final static char SPACE = ' ';
    private final static char DASH = '-';
    private static final int CODE_LENGTH = 6;

    /**
     * Delay in milliseconds before DispatchRunnable2 runs; used once the view is created and again
     * after each resend response.
     */
    private static final int RESEND_CODE_TIME = 20_000;

    /** Fields: */
    public InputDialogBinding binding19;
    /**
     * Retry snackbar from showRetrySnackbar, kept so onDestroy and the skip path can dismiss it.
     */
    public Snackbar snackbar;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroy and the skip
     * path clear every pending one.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context appContext;
    public Activity activity;
    public Vibrator vibrator;
    /**
     * Set by SmsCodeCallback: false after onSuccess, true after onError, onTimeout or onCancel.
     */
    public boolean awaitingResend = false;

    public SmsCodeHost host;

    /** Fields: Args. */
    public String userToken;

    public SMSReceiver.SmsReceiverCallback smsCallback;

    /**
     * Created in onViewCreated and nulled in onDestroyView right after unregistering, so it is
     * unregistered at most once.
     */
    private SMSReceiver smsReceiver;

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_signup_code_confirmation,
                null, false);
        // Each child lookup is nested inside the previous success, and id always names the child
        // being looked up. A missing view therefore fails with its own resource name; for example,
        // with the button present but the image view absent, the message names R.id.imageView.
        // Success also stores the binding in binding19.
        int id = R.id.btnPhoneCodeSkip;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnPhoneCodeSkip);
        if (button != null) {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                id = R.id.txtInputPhoneCodeCode;
                TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                        R.id.txtInputPhoneCodeCode);
                if (inputLayout != null) {
                    id = R.id.txtPhoneCodeCode;
                    EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.txtPhoneCodeCode);
                    if (editText != null) {
                        id = R.id.txtPhoneCodeCodeLabel;
                        TextView textOne = (TextView) ViewBindings.findChildViewById(view, R.id.txtPhoneCodeCodeLabel);
                        if (textOne != null) {
                            id = R.id.txtPhoneCodePhone;
                            TextView textTwo = (TextView) ViewBindings.findChildViewById(view, R.id.txtPhoneCodePhone);
                            if (textTwo != null) {
                                return binding19 = new InputDialogBinding((CoordinatorLayout) view, button,
                                        imageView, inputLayout, editText, textOne, textTwo);
                            }
                        }
                    }
                }
            }
        }
        String idStr = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(idStr);
    }

    /** Callbacks: */
    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        // host stays null unless the hosting context implements SmsCodeHost; the goToStep calls
        // below depend on it.
        if (context instanceof SmsCodeHost) {
            this.host = ((SmsCodeHost) context);
        }

        // Used later for the application context, the receiver registration and the SMS retriever.
        activity = getActivity();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        appContext = activity.getApplicationContext();

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        binding19.button.setOnClickListener(this);

        Bundle arguments = getArguments();
        // Arguments must be present; the token is sent with both the code check and the resend
        // request.
        userToken = arguments.getString("userToken");

        String phone = arguments.getString("EXTRA_PHONE_NUMBER");

        if (phone != null) {
            // Shows only the last four characters, so "5512345678" becomes "+52 ****** 5678";
            // substring needs at least four characters.
            binding19.textTwo.setText(String.format("+52 ****** %s", phone.substring(phone.length() - 4)));
        }

        binding19.textOne.setOnTouchListener(this);
        binding19.editText.addTextChangedListener(this);
        // Forces all text to be uppercase.
        InputFilter capFilter = new InputFilter.AllCaps();
        InputFilter[] capFilters = binding19.editText.getFilters();
        // The existing filters are copied and AllCaps is appended, so any filter already on the
        // field stays in force.
        InputFilter[] filters = Arrays.copyOf(capFilters, capFilters.length + 1);
        filters[filters.length - 1] =  capFilter;
        binding19.editText.setFilters(filters);

        // show keyboard immediately:
        ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(binding19.editText, InputMethodManager.SHOW_FORCED);

        smsReceiver = new SMSReceiver();
        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // The receiver is registered on the activity for the retriever broadcast, and
        // onDestroyView unregisters it.
        filter.setPriority(999);
        activity.registerReceiver(smsReceiver, filter);
        smsCallback = new SmsCodeCallback(this);
        // The same callback goes to the receiver and to startSmsRetriever, so retriever outcomes
        // and received codes all reach SmsCodeCallback.
        smsReceiver.callback = smsCallback;
        SMSReceiver.startSmsRetriever(activity, smsCallback);

        // First timeout; later ones are scheduled after each resend response.
        scheduleTimeout(RESEND_CODE_TIME);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnPhoneCodeSkip) {
            // Skip confirmation dialog; tag 2001 lets onDialogCancel recognise it and move the
            // host to step 2.
            BaseDialogFragment d = MessageDialog2.newTitledInstance(
                    R.string.sms_validation_argument,
                    R.string.are_you_sure, this, R.string.validate_phone,
                    R.string.do_it_later, R.style.Rentetor_Material_Dialog_Theme_Dark);
            DialogUtils.showDialog(getFragmentManager(), d.withDialogTagAs(/* skip */ 2001),
                    "dialog");
        }

    }

    @Override
    public void onDestroyView() {
        // The null check stops a second call from unregistering the receiver twice.
        if (smsReceiver != null) {
            activity.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //remove all callbacks and messages
        handler.removeCallbacksAndMessages(null);
        // The retry snackbar is indefinite, so it is dismissed here rather than left showing.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the whole field rather than the changed range. Submission fires only at exactly
        // six characters, so every edit that brings the text back to six submits again.
        String s19 = binding19.editText.getText().toString();
        if (s19.length() == CODE_LENGTH) {

            // A 250 ms vibration and a cleared error mark the full code before it is logged as a
            // manual submission and sent.
            vibrator.vibrate(250);

            binding19.inputLayout.setError(null);

            // Log event:
            final AnalyticsLogger l = AnalyticsLogger.instance;
            final Bundle params = new Bundle();
            params.putBoolean("sms_code_submit_auto", false);
            l.analytics.logEvent("sms_code_submit", params);

            submitCode(s19);

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Tapping the mask label moves focus and the cursor to the end of the real field and opens
        // the keyboard; returning false leaves the touch unconsumed.
        if (v == binding19.textOne) {

            // gain focus:
            binding19.editText.requestFocus();

            // move cursor to end of line:
            binding19.editText.setSelection(binding19.editText.length());

            // show keyboard:
            ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(binding19.editText, InputMethodManager.SHOW_FORCED);

        }

        return false;

    }

    @Override
    public void onItemChanged(int requestCode) {
        // Ends a code submission by removing the progress dialog that onSelectionChanged showed
        // under the "progress" tag.
        if (requestCode == SMS_CODE_SUBMIT_REQUEST) {
            DialogUtils.dismissDialogByTag(getFragmentManager(), "progress");
        }

    }

    @Override
    public void onItemInserted(int requestCode, ApiResponse<?, ?> response) {
        // Resend response: the status code picks the message, with 200 and 202 both treated as
        // success.
        if (requestCode == VALIDATION_RESEND_REQUEST) {

            SendSMSValidationResponse res =
                    SendSMSValidationResponse.class.cast(response.body);

            switch (response.statusCode) {
            case 200:
            case 202:
                Snackbar.make(binding19.editText, R.string.your_sms_code_was_resent,
                        Snackbar.LENGTH_SHORT).show();
                break;
            case 401:
                ToastHelper.showToast(appContext, R.string.bad_sms_code_data_try_again,
                        Toast.LENGTH_LONG);
                break;
            case 409:
                Snackbar.make(binding19.editText, R.string.your_sms_code_was_resent_error,
                        Snackbar.LENGTH_SHORT).show();
                break;
            default:
                break;
            }

            // Runs for every resend response whatever its status, so another timeout follows each
            // attempt.
            scheduleTimeout(RESEND_CODE_TIME);

        } else if (requestCode == SMS_CODE_SUBMIT_REQUEST) {

            CodeConfirmResponse res =
                    CodeConfirmResponse.class.cast(response.body);

            // Only 200 moves the host to step 1. 400 and 401 show the data error, 404 shows the
            // bad-code message, and any other status shows nothing.
            switch (response.statusCode) {
            case 200:
                host.goToStep(1);
                break;
            case 401:
            case 400:
                ToastHelper.showToast(appContext, R.string.bad_sms_code_data_try_again,
                        Toast.LENGTH_LONG);
                break;
            case 404:
                ToastHelper.showToast(appContext, R.string.bad_sms_code_try_again,
                        Toast.LENGTH_LONG);
                break;
            default:
                break;
            }

        }

    }

    @Override
    public void onItemRemoved(int requestCode) {
        // A failed resend, reported here or through onItemMoved, offers the indefinite retry
        // snackbar; code submissions are ignored.
        if (requestCode == VALIDATION_RESEND_REQUEST) {
            showRetrySnackbar();
        }
    }

    @Override
    public void onItemMoved(int requestCode) {
        if (requestCode == VALIDATION_RESEND_REQUEST) {
            showRetrySnackbar();
        }
    }

    @Override
    public void onSelectionChanged(int requestCode) {
        // Start of a request: a short snackbar for a resend, or a progress dialog tagged
        // "progress" for a code submission.
        if (requestCode == VALIDATION_RESEND_REQUEST) {

            Snackbar.make(binding19.editText, R.string.resending_your_sms_code, Snackbar.LENGTH_SHORT).show();

        } else if (requestCode == SMS_CODE_SUBMIT_REQUEST) {

            ProgressMessageDialog d = ProgressMessageDialog.newInstance(
                    (R.string.validating_sms_code));

            DialogUtils.showDialog(getFragmentManager(), d, "progress");

        }

    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object inputData) {
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object inputData) {

        // Only the skip dialog, tag 2001, is handled. It clears the error, drops pending timeouts
        // and the retry snackbar so nothing fires after leaving, then moves the host to step 2.
        switch (dialog.dialogTag) {
        case 2001:

            binding19.inputLayout.setError(null);

            //remove all callbacks and messages
            handler.removeCallbacksAndMessages(null);

            // cancel retry, if any:
            if (snackbar != null) {
                snackbar.dismiss();
            }

            // go to next screen:
            host.goToStep(2);

            break;
        }

    }

    /** Helpers: */
    public final void showRetrySnackbar() {
        // Indefinite, so it stays until its action runs or onDestroy or the skip path dismisses
        // it; a new call replaces the field's earlier instance.
        snackbar = Snackbar.make(binding19.editText, R.string.ws_failure, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.resend, new ActionClickListener(this));
        snackbar.show();
    }

    public final void scheduleTimeout(int delay) {
        // The delay is in milliseconds; posting through handler lets removeCallbacksAndMessages
        // cancel the runnable.
        handler.postDelayed(new DispatchRunnable2(this), delay);
    }

    public final void submitCode(@NonNull String code) {

        // Empty and malformed codes only set an error on the input layout and send nothing.
        if (code.isEmpty()) {

            // alert msg:
            binding19.inputLayout.setError(getString(R.string.enter_your_sms_validation_code));

            return;

        }

        // Requires exactly six ASCII letters or digits, so "12345" and "12-456" fail here.
        if (!code.matches("[0-9a-zA-Z]{6}")) {
            binding19.inputLayout.setError(getString(R.string.check_your_sms_validation_code));
            return;
        }

        // Locale.US keeps the conversion independent of the device locale; for example, "ab12cd"
        // is sent as "AB12CD".
        code = code.toUpperCase(Locale.US);

        CodeConfirmRequest data = new CodeConfirmRequest();
        data.setUserToken(userToken);
        data.setCode(code);

        RequestTask.Builder builder =
                new RequestTask.Builder<>();
        builder.listener = this;
        builder.requestClass = CodeConfirmRequest.class;
        builder.responseClass = CodeConfirmResponse.class;
        builder.url = ApiEndpoints.CODE_CONFIRM;
        builder.httpMethod = 1;
        // Routes the response back to the SMS_CODE_SUBMIT_REQUEST branches of the ItemCallbacks
        // methods.
        builder.requestId = SMS_CODE_SUBMIT_REQUEST;
        builder.requestData = data;
        RequestTask requestTask = builder.build();

        requestTask.execute(new Void[0]);

    }

    public final void resendSms() {

        // Without a network nothing is sent and no new timeout is scheduled, since only the resend
        // response handler schedules one.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            SendSMSValidationRequest data = new SendSMSValidationRequest();
            data.setUserToken(userToken);
            data.setDeviceType("ANDROID");

            RequestTask.Builder builder =
                    new RequestTask.Builder<>();
            builder.listener = this;
            builder.requestId = VALIDATION_RESEND_REQUEST;
            builder.httpMethod = 1;
            builder.url = ApiEndpoints.SEND_SMS_VALIDATION;
            builder.requestData = data;
            builder.requestClass = SendSMSValidationRequest.class;
            builder.responseClass = SendSMSValidationResponse.class;
            RequestTask requestTask = builder.build();
            requestTask.execute(new Void[0]);

            // Log event:
            final AnalyticsLogger l = AnalyticsLogger.instance;
            // Logged when the request starts, not when it succeeds.
            l.analytics.logEvent("sms_code_reissue", null);

        } else {
            ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Rebuilds the mask label. Each entered character gets a leading space, missing positions
        // are padded with " -" up to twelve characters, and a final space closes it. Example: "AB"
        // gives " A B - - - - ". With six or more characters no padding is added.
        String digits = s.toString().trim();
        StringBuilder builder = new StringBuilder(CODE_LENGTH * 2);
        for (char c : digits.toCharArray()) {
            builder.append(SPACE);
            builder.append(c);
        }
        while (builder.length() < CODE_LENGTH * 2) {
            builder.append(SPACE);
            builder.append(DASH);
        }
        builder.append(SPACE);
        binding19.textOne.setText(builder.toString());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
