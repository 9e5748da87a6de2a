package com.rentetor.rentetor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.model.web.requests.SignUpRequest;
import com.rentetor.rentetor.model.web.responses.LoginResponse;
import com.rentetor.rentetor.model.web.responses.SignUpResponse;

import api.ApiResponse;
import app.account.DeviceConfigFragment;
import app.callbacks.EditorActionListener2;
import app.dialog.ToastHelper;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.FragmentNavigator;
import app.util2.InputValidator;
import callbacks.ItemCallbacks;
import listeners.TokenListener;
import onboarding.smscode.SmsCodeConfirmationFragment;
import signup.SmsCodeHost;

/**
 * The legacy sign-up: the merchant's name, e-mail, phone and password (prefilled from a social
 * sign-in), then the SMS code of the phone, then the first device with its PIN. When the device is
 * set the main screen opens and the caller gets RESULT_OK.
 */
public class SignUpActivity extends AppCompatActivity implements ItemCallbacks, SmsCodeHost, TokenListener {

    /** The Facebook permissions a social sign-up asks for. */
    public static final String[] permissions = {"email", "public_profile"};

    private static final int SIGN_UP_REQUEST = 100;

    public EditText nameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText passwordInput;
    public Button submitButton;
    public View progress;
    /** The new merchant's token, returned by the sign-up. */
    public String userToken;
    public int currentStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        nameInput = findViewById(R.id.edtSignUpName);
        lastNameInput = findViewById(R.id.edtSignUpLastName);
        emailInput = findViewById(R.id.edtSignUpMail);
        phoneInput = findViewById(R.id.edtSignUpPhoneNumber);
        passwordInput = findViewById(R.id.edtSignUpPass);
        submitButton = findViewById(R.id.btnSignUpSubmit);
        progress = findViewById(R.id.progressSignUp);
        Bundle extras = getIntent().getExtras();
        if (extras != null && savedInstanceState == null) {
            nameInput.setText(extras.getString("name"));
            lastNameInput.setText(extras.getString("given_name"));
            emailInput.setText(extras.getString("email"));
        }
        submitButton.setOnClickListener(v -> startSignUp());
        passwordInput.setOnEditorActionListener(new EditorActionListener2(this));
        // After a recreation the step that was shown comes back with the token it goes on with.
        userToken = savedInstanceState != null ? savedInstanceState.getString("userToken") : null;
        if (userToken != null) {
            findViewById(R.id.signUpForm).setVisibility(View.GONE);
            findViewById(R.id.signUpStepContainer).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userToken", userToken);
    }

    /** Checks the form; a valid one is sent. */
    public void startSignUp() {
        if (text(nameInput).isEmpty() || text(lastNameInput).isEmpty()) {
            ToastHelper.showToast(this, R.string.sign_up_name_error, Toast.LENGTH_LONG);
        } else if (!InputValidator.isValidEmail(text(emailInput))) {
            ToastHelper.showToast(this, R.string.mail_format_error, Toast.LENGTH_LONG);
        } else if (!InputValidator.isValidPhone(text(phoneInput))) {
            ToastHelper.showToast(this, R.string.phone_length_error, Toast.LENGTH_LONG);
        } else if (text(passwordInput).length() < 8) {
            ToastHelper.showToast(this, R.string.password_length_error, Toast.LENGTH_LONG);
        } else {
            submitSignUp("");
        }
    }

    /** Sends the sign-up; userResponseToken is the human-check token, empty when there is none. */
    public void submitSignUp(String userResponseToken) {
        Bundle extras = getIntent().getExtras();
        SignUpRequest request = new SignUpRequest();
        request.setNombre(text(nameInput));
        request.setApellidoPaterno(text(lastNameInput));
        request.setEmail(text(emailInput));
        request.setTelefono(text(phoneInput));
        request.setPassword(text(passwordInput));
        request.setDeviceType("ANDROID");
        request.setNoBs("RyanGosling");
        request.setUserResponseToken(userResponseToken);
        if (extras != null) {
            request.setUserId(extras.getString("sn_user_id"));
            request.setProvider(extras.getString("sn_provider"));
            request.setReferralCode(extras.getString("rc"));
        }
        RequestTask.Builder<SignUpRequest, SignUpResponse> builder = new RequestTask.Builder<>();
        builder.listener = this;
        builder.requestId = SIGN_UP_REQUEST;
        builder.httpMethod = 1;
        builder.url = ApiEndpoints.SIGN_UP;
        builder.requestData = request;
        builder.requestClass = SignUpRequest.class;
        builder.responseClass = SignUpResponse.class;
        builder.build().execute(new Void[0]);
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    private void showStep(Fragment fragment) {
        findViewById(R.id.signUpForm).setVisibility(View.GONE);
        findViewById(R.id.signUpStepContainer).setVisibility(View.VISIBLE);
        FragmentNavigator.replaceFragment(this, 1, R.id.signUpStepContainer, fragment, false);
    }

    @Override
    public void onSelectionChanged(int item) {
        progress.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
    }

    @Override
    public void onItemChanged(int item) {
        progress.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }

    @Override
    public void onItemMoved(int position) {
        ToastHelper.showToast(this, R.string.generic_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemInserted(int position, ApiResponse<?, ?> response) {
        SignUpResponse body = (SignUpResponse) response.body;
        if (response.code == 200 && body != null && body.getStatus() != null && body.getStatus() == 1) {
            userToken = body.getUserToken();
            Bundle args = new Bundle();
            args.putString("userToken", userToken);
            args.putString("EXTRA_PHONE_NUMBER", text(phoneInput));
            SmsCodeConfirmationFragment smsStep = new SmsCodeConfirmationFragment();
            smsStep.setArguments(args);
            showStep(smsStep);
        } else if (body != null && body.getEmail() != null) {
            ToastHelper.showToast(this, R.string.email_already_taken_body, Toast.LENGTH_LONG);
        } else if (body != null && body.getStatusInfo() != null) {
            ToastHelper.showToastText(this, body.getStatusInfo(), Toast.LENGTH_LONG);
        } else {
            ToastHelper.showToast(this, R.string.generic_error, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
    }

    /** After the SMS step (confirmed or put off) the merchant registers the first device. */
    @Override
    public void goToStep(int step) {
        currentStep = step;
        Bundle args = new Bundle();
        args.putInt("devices", 0);
        args.putString("userToken", userToken);
        DeviceConfigFragment deviceConfig = new DeviceConfigFragment();
        deviceConfig.setArguments(args);
        showStep(deviceConfig);
    }

    @Override
    public void setCurrentStep(int step) {
        currentStep = step;
    }

    @Override
    public void setStep(int step) {
        currentStep = step;
    }

    @Override
    public void onStateChanged(int step) {
        currentStep = step;
    }

    @Override
    public void onLoginSuccess(LoginResponse response) {
    }

    @Override
    public void onDeviceConfigured(Object result) {
        setResult(RESULT_OK);
        FragmentNavigator.startActivityClass(this, 5, RentetorMainActivity.class, true);
    }

    @Override
    public void onTokenUpdated(Object result) {
        onDeviceConfigured(result);
    }

    @Override
    public void onForgotPassword() {
    }

    @Override
    public void openAdvancedSettings() {
    }
}
