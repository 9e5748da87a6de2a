package com.rentetor.rentetor.wizard;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.model.web.responses.LoginResponse;

import app.account.DeviceConfigFragment;
import app.account.LoginFragment;
import app.account.PasswordResetFragment;
import app.account.SetPinFragment;
import app.account.TokenFragment;
import app.util2.FragmentNavigator;
import listeners.TokenListener;

/**
 * The legacy log-in wizard: e-mail and password (or the activation token), then the device
 * choice or a new alias with its PIN. When a device is set the main screen opens and the caller
 * gets RESULT_OK.
 */
public class WizardBaseActivity extends AppCompatActivity implements TokenListener {

    /** The step the shown fragment reported when it was attached (1 log-in … 5 device/PIN). */
    public int currentStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MaterialToolbar toolbar = new MaterialToolbar(this);
        root.addView(toolbar);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.wizardContainer);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            // The launch extras (deep link e-mail, campaign) are the log-in step's arguments.
            LoginFragment login = new LoginFragment();
            login.setArguments(getIntent().getExtras());
            show(login, false);
        }
    }

    private void show(Fragment fragment, boolean addToBackStack) {
        FragmentNavigator.replaceFragment(this, 1, R.id.wizardContainer, fragment, addToBackStack);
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
        if (response == null) {
            // The activation token registered this phone: only its PIN is left.
            show(new SetPinFragment(), false);
            return;
        }
        Bundle args = new Bundle();
        args.putInt("devices", response.getDevices() != null ? response.getDevices() : 0);
        args.putString("userToken", response.getUserToken());
        args.putBoolean("signIn", true);
        DeviceConfigFragment deviceConfig = new DeviceConfigFragment();
        deviceConfig.setArguments(args);
        show(deviceConfig, false);
    }

    @Override
    public void onDeviceConfigured(Object result) {
        finishWizard();
    }

    @Override
    public void onTokenUpdated(Object result) {
        finishWizard();
    }

    @Override
    public void onForgotPassword() {
        show(new PasswordResetFragment(), true);
    }

    @Override
    public void openAdvancedSettings() {
        show(new TokenFragment(), true);
    }

    private void finishWizard() {
        setResult(RESULT_OK);
        FragmentNavigator.startActivityClass(this, 5, RentetorMainActivity.class, true);
    }
}
