/*
 * Lets a signed-in user either register this phone as a new device or recover one of their
 * existing devices, and in both cases set a four-digit PIN. onCreate reads the user token, the
 * device count and the sign-up flag from the launching intent. The radio buttons either prefill
 * the alias or fetch the device list (request 3001) and show a chooser dialog whose pick fills
 * deviceToken. Submitting validates the form and posts the set-PIN request (2001). The listener
 * callbacks show and dismiss a shared "progress" dialog and, on success, write the session into
 * preferences before leaving or showing a welcome dialog.
 */
package com.rentetor.rentetor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.model.UserDevice;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest;
import com.rentetor.rentetor.model.web.requests.UserDeviceListRequest;
import com.rentetor.rentetor.model.web.responses.SetDevicePINResponse;
import com.rentetor.rentetor.services.GetLogoService;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.ServiceStarter;

import app.binding.RadioFormBinding2;
import app.binding.ToolbarBinding2;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog.SingleChoiceDialog;
import app.dialog.ToastHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util2.AppConfig;
import app.util2.ApiEndpoints;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import app.util2.KeyboardUtils;
import app.util2.SessionUtils;
import app.util2.SplashUtils;
import app.util2.StringUtils;
import app.util2.TransitionAnimations;

import app.callbacks.AnalyticsLogger;
import app.callbacks.EditorActionListener;
import app.callbacks.SortOrderComparator;
import app.callbacks.StoreLinkTask;
import app.callbacks.TaskRunnable2;
import app.callbacks.TextFieldUtils;

import adapters.DeviceChoiceAdapter;
import callbacks.ItemCallbacks;
import app.network.RequestTask;
import api.ApiResponse;

public class DeviceSelectionActivity extends AppCompatActivity implements View.OnClickListener, DialogResultListener, ItemCallbacks {

    /**
     * Set to -1 until a device is picked in the chooser. Once set, it becomes the chooser's
     * preselected row and the index into the sorted userDevices.
     */
    public int selectedDeviceIndex = -1;
    /**
     * deviceToken is set only by picking an existing device and cleared by choosing the new-device
     * radio. While it is null, the PIN request carries no device token and preferences store
     * "wizardToken" instead.
     */
    public String userToken, deviceId, deviceToken, defaultAlias, logoChecksum;
    /**
     * Taken from the "devices" intent extra. A value of 0 hides the recovery option in onCreate.
     */
    public int deviceCount;
    public ArrayList<UserDevice> userDevices;
    public static final int INITIAL_INDEX = 0;
    /**
     * After a successful PIN save, this decides between going straight to the main screen and
     * showing the welcome dialog first.
     */
    public boolean fromSignUp;

    public RadioFormBinding2 binding;

    /**
     * Shows the progress dialog under the tag "progress", with a message chosen by request id.
     * onItemChanged dismisses it by that same tag, so the two tags must stay equal. Other ids do
     * nothing.
     */
    @Override
    public void onSelectionChanged(int id) {
        BaseDialogFragment fragment;
        if (id == 2001) {
            fragment = ProgressMessageDialog.newInstance(R.string.wait_a_moment);
            DialogUtils.showDialog(getSupportFragmentManager(), fragment, "progress");
        } else if (id == 3001) {
            fragment = ProgressMessageDialog.newInstance(R.string.loading_your_devices);
            DialogUtils.showDialog(getSupportFragmentManager(), fragment, "progress");
        }
    }


    /**
     * RESULT_OK is set before the main activity is launched, so the caller receives it when this
     * activity closes.
     */
    public void returnToMain() {
        setResult(RESULT_OK);
        FragmentNavigator.startActivityClass(this, 5, RentetorMainActivity.class, true);
    }

    /**
     * Tags the chooser 1001, which is how onDialogResult and onDialogCancel know it is the device
     * chooser. After showing it, TaskRunnable2 is posted to the main looper 100 ms later.
     */
    private void showDeviceChooser (List<UserDevice> devices) {
        DeviceChoiceAdapter adapter = new DeviceChoiceAdapter(this, androidx.appcompat.R.layout.select_dialog_singlechoice_material, devices);
        final SingleChoiceDialog newDialog = SingleChoiceDialog.createSingleChoice(
                R.string.my_devices, adapter,this, INITIAL_INDEX);
        newDialog.setDialogTag(1001);
        // Re-selects the row picked earlier, for example after the chooser is reopened or the
        // activity is recreated.
        if(selectedDeviceIndex != -1) {
            newDialog.selectedIndex = selectedDeviceIndex;
        }
        DialogUtils.showDialog(getSupportFragmentManager(), newDialog, "dialog");
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable2(this, newDialog), 100L);
    }

    /**
     * Checks run in order and the first failure wins. For example, alias "Caja" with PIN "12" and
     * repeat "12" passes the empty and match checks, then fails the length check, giving type 4.
     * Only type 0 sends request 2001. Every other type maps to its toast message.
     */
    public void submitDeviceSetup () {
        int errorType;
        String aliasText = TextFieldUtils.getTrimmedText(binding.firstInput);
        String pinText = binding.secondInput.getText().toString();
        String repeatPinText = binding.thirdInput.getText().toString();
        // The alias is trimmed first, so an alias made only of spaces counts as empty.
        if(aliasText.length() <= 0) {
            errorType = 1;// No puede estar vacío
        } else if(pinText.length() == 0 || repeatPinText.length() == 0) {
            errorType = 2; // pin vacío
        } else if(!pinText.equals(repeatPinText)) {
            errorType = 3; // pines diferentes
        } else if(pinText.length() != 4) {
            errorType = 4;
        } else {
            errorType = 0;
        }
        if(errorType == 0 ) {
            // A new id is generated on every valid submit. It is kept in instance state and stored
            // as the uuid only when the server accepts it.
            deviceId = SessionUtils.generateToken();

            String alias = TextFieldUtils.getTrimmedText(binding.firstInput);
            String pin = TextFieldUtils.getTrimmedText(binding.secondInput);
            SetDevicePINRequest pinRequest = new SetDevicePINRequest();
            pinRequest.setLabel(alias);
            pinRequest.setUserToken(userToken);
            pinRequest.setPin(pin);
            pinRequest.setDeviceID(deviceId);
            pinRequest.setOsType("ANDROID");
            pinRequest.setAppVersion("4.2.8");
            pinRequest.setClientInfo(AppConfig.deviceInfo);
            // The user token is saved before the request is sent, so it is stored even if the
            // request later fails.
            RenteTorPreferences.setUserToken(this, userToken);
            // Only a device recovered through the chooser carries a token.
            if(deviceToken != null) {
                pinRequest.setDeviceToken(deviceToken);
            }
            RequestTask.Builder<SetDevicePINRequest, SetDevicePINResponse> builder = new RequestTask.Builder<>();
            builder.listener = this;
            builder.httpMethod = 1;
            // Id 2001 routes this request's progress and result callbacks to the set-PIN branches.
            builder.requestId = 2001;
            builder.requestClass = SetDevicePINRequest.class;
            builder.requestData = pinRequest;
            builder.responseClass = SetDevicePINResponse.class;
            builder.url = ApiEndpoints.SET_DEVICE_PIN_URL;
            builder.build().execute();
        } else {
            int errorId = R.string.generic_error;
            if(errorType == 1) {
                errorId = R.string.greet_devconf_alias_not_empty;
            } else if(errorType == 2) {
                errorId = R.string.greet_devconf_pin_not_empty;
            } else if(errorType == 4) {
                errorId = R.string.greet_devconf_pin_diff_length;
            } else if(errorType == 3) {
                errorId = R.string.greet_devconf_pin_mismatch;
            }
            ToastHelper.showToast(this, errorId, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onItemChanged(int id) {
        if (id == 2001) {
            DialogUtils.dismissDialogByTag(getSupportFragmentManager(), "progress");

        } else if (id == 3001) {
            DialogUtils.dismissDialogByTag(getSupportFragmentManager(), "progress");

        }
    }

    /**
     * Handles finished requests by id: 3001 fills the device chooser and 2001 completes the PIN
     * setup.
     */
    @Override
    public void onItemInserted(int id, ApiResponse<?, ?> extras) {
        if (id == 3001) {
            // Class.cast throws if the result is not a UserDevice array, but lets null through;
            // null is then rejected by the check below.
            UserDevice[] mDevices = UserDevice[].class.cast(extras.result);
            if (extras.statusCode == HttpURLConnection.HTTP_OK && mDevices != null) {
                // The array is copied into a mutable list and sorted by label. The chooser's row
                // indices refer to this sorted order, and the cached list lets later recovery
                // clicks skip the request.
                userDevices = new ArrayList<>(Arrays.asList(mDevices));
                Collections.sort(userDevices, SortOrderComparator.DEVICE_LABEL);
                showDeviceChooser(userDevices);
            } else {
                ToastHelper.showToast(this, R.string.generic_error, Toast.LENGTH_LONG);
            }

        } else if (id == 2001) {
            SetDevicePINResponse response = SetDevicePINResponse.class.cast(extras.result);
            // On any HTTP status other than 200, the body is not read and the generic error toast
            // is shown.
            if (extras.statusCode != HttpURLConnection.HTTP_OK) {
                onItemRemoved(id);
            } else {
                int status = response.getStatus();
                String statusInfo = response.getStatusInfo();
                // Status 1 means the PIN was accepted. Any other status shows the server's
                // statusInfo text in a dialog and keeps the form open for another try.
                if (status == 1) {
                    Usuario createdUser = Usuario.getInstanceFromResponse(response);
                    // The id generated in submitDeviceSetup becomes the stored uuid, paired with
                    // the recovered device's token or "wizardToken".
                    RenteTorPreferences.setUuid(this, deviceId);
                    RenteTorPreferences.setToken(this, (deviceToken != null) ? deviceToken : "wizardToken");
                    RenteTorPreferences.setSavedMail(this, createdUser.getMail());
                    RenteTorPreferences.setUserName(this, createdUser.getNombreComercial());
                    RenteTorPreferences.setPinSaved(this, true);
                    RenteTorPreferences.saveUser(this, createdUser);
                    RenteTorPreferences.setKeyedPermission(this, response.isKeyTxEnabled());
                    // Stores the entered PIN, trimmed, through setUserPinSalt.
                    String cryptedPin = binding.secondInput.getText().toString().trim();
                    RenteTorPreferences.setUserPinSalt(this, cryptedPin);
                    StringUtils.hideKeyboard(this, binding.secondInput);
                    List<Q6Descriptor> mList = response.getMsiConfiguration();
                    // The MSI list is saved only when present, so a response without it leaves any
                    // stored list in place.
                    if (mList != null) {
                        RenteTorPreferences.setMeses(this, mList);
                    }
                    RenteTorPreferences.setBaseFee(this, response.getBaseFee());
                    logoChecksum = response.getLogoChecksum();
                    ServiceStarter.requestValerasStatus(this);
                    // Queues the logo download with the checksum just received. Application
                    // context is used so the work is not tied to this activity.
                    Intent getLogoIntent = new Intent(this,  GetLogoService.class);
                    getLogoIntent.putExtra("LOGO_HASH", logoChecksum);
                    getLogoIntent.putExtra("WAIT_A_SEC", true);
                    androidx.core.app.JobIntentService.enqueueWork(getApplicationContext(), GetLogoService.class, GetLogoService.JOB_ID, getLogoIntent);
                    if (!fromSignUp) {
                        returnToMain();
                    } else {
                        AnalyticsLogger.instance.analytics.logEvent("bp_transaction_sign_up_done", null);
                        // The welcome dialog is tagged 1002. Both confirming and cancelling it end
                        // in returnToMain.
                        MessageDialog fragment = new MessageDialog();
                        fragment.setListener(this);
                        Bundle args = new Bundle();
                        args.putInt("messageID", R.string.text_rentetor_community);
                        args.putInt("titleID", R.string.congratulations);
                        args.putInt("negativeButtonID", R.string.text_make_my_first_sell);
                        args.putInt("themeRes", 0);
                        args.putBoolean("neutralButtonID", true);
                        args.putBoolean("welcomeDialog", true);
                        fragment.setArguments(args);
                        BaseDialogFragment newDialog = fragment.withDialogTagAs(1002);
                        DialogUtils.showDialog(getSupportFragmentManager(), newDialog, "dialog");
                    }
                } else {
                    MessageDialog dialog = MessageDialog.createTextMessage(statusInfo, 0);
                    DialogUtils.showDialog(getSupportFragmentManager(), dialog, "dialog");
                }
            }
        }
    }

    /**
     * Both failure callbacks show the generic error toast, whatever the request id.
     */
    @Override
    public void onItemRemoved(int id) {
        ToastHelper.showToast(this, R.string.generic_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemMoved(int id) {
        ToastHelper.showToast(this, R.string.generic_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_selection);
        // The binding wraps a freshly inflated copy of the layout, and the next setContentView
        // shows that copy. This way the views the code touches are the ones on screen.
        View vi = getLayoutInflater().inflate(R.layout.activity_device_selection, null, false);
        binding = RadioFormBinding2.bind(vi);
        ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());
        setContentView(binding.rootLayout);
        // Restores the fields written in onSaveInstanceState. A recovered device choice therefore
        // survives recreation, and a userDevices list that was never loaded comes back null, so it
        // is fetched again.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("deviceId");
            userDevices = (ArrayList<UserDevice>) savedInstanceState.getSerializable("userDevices");
            selectedDeviceIndex = savedInstanceState.getInt("selectedDeviceIndex");
            deviceToken = savedInstanceState.getString("deviceToken");
        }
        // Small screens hide the toolbar. Larger ones use it as the action bar with an up arrow
        // and no title.
        if(!getResources().getBoolean(R.bool.isSmallScreen )) {
            setSupportActionBar(toolbarBinding.btnAction);
            ActionBar ab = getSupportActionBar();
            if(ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                setTitle("");
            }
        } else {
            toolbarBinding.btnAction.setVisibility(View.GONE);
        }
        defaultAlias = SplashUtils.getDeviceName();
        // Both PIN fields are masked with dots but keep the default typeface.
        binding.secondInput.setTypeface(Typeface.DEFAULT);
        binding.secondInput.setTransformationMethod(new PasswordTransformationMethod());
        KeyboardUtils.showKeyboard(this, binding.secondInput);
        binding.thirdInput.setTypeface(Typeface.DEFAULT);
        binding.thirdInput.setTransformationMethod(new PasswordTransformationMethod());
        binding.thirdInput.setOnEditorActionListener(new EditorActionListener(this));
        binding.secondRadio.setChecked(true);
        Intent anIntent = getIntent();
        deviceCount = anIntent.getIntExtra("devices", 0);
        userToken = anIntent.getStringExtra("userToken");
        fromSignUp = anIntent.getBooleanExtra("fromsignup", false);
        // With no existing devices, recovery is disabled and hidden, and the label asks for a
        // first device. New-device is already checked just above.
        if(deviceCount == 0) {
            binding.firstRadio.setEnabled(false);
            binding.radioGroup.setVisibility(View.GONE);
            binding.labelText.setText(R.string.greet_devconf_create_first_device);
        }
        binding.firstInput.setText(defaultAlias);
        binding.submitButton.setOnClickListener(this);
        binding.secondRadio.setOnClickListener(this);
        binding.firstRadio.setOnClickListener(this);
        // Without a user token no request can be sent, so the activity closes. onBackPressed
        // finishes it after the rest of onCreate has already run.
        if(userToken == null) {
            ToastHelper.showToast(this, R.string.null_user_token_error, Toast.LENGTH_LONG);
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btnSubmit) {
            submitDeviceSetup();
        } else if(id == R.id.radioDeviceRecovery) {
            // The alias is cleared and locked until a device is picked; the chooser then fills in
            // its label.
            binding.firstInput.setText("");
            binding.firstInput.setEnabled(false);
            if(userDevices == null) {
                RequestTask.Builder<UserDeviceListRequest, UserDevice[]> builder = new RequestTask.Builder<>();
                UserDeviceListRequest request = new UserDeviceListRequest();
                request.setUserToken(userToken);
                builder.url = ApiEndpoints.USER_DEVICE_LIST_URL;
                builder.requestClass = UserDeviceListRequest.class;
                builder.responseClass = UserDevice[].class;
                builder.requestId = 3001;
                builder.httpMethod = 1;
                builder.listener = this;
                builder.requestData = request;
                builder.build().execute();
            } else {
                showDeviceChooser(userDevices);
            }
        } else if(id == R.id.radioNewDevice) {
            // Switching back to a new device restores the default alias and drops any recovered
            // token. The next submit therefore registers a new device.
            binding.firstInput.setText(defaultAlias);
            binding.firstInput.setEnabled(true);
            binding.firstInput.requestFocus();
            deviceToken = null;
        }
    }

    /**
     * Cancelling the chooser performs a click on the new-device radio, resetting the form.
     * Cancelling the welcome dialog goes to the main screen.
     */
    @Override
    public void onDialogCancel(BaseDialogFragment fragment, Object obj) {
        int id = fragment.dialogTag;
        if(id == 1002) {
            returnToMain();
        } else if(id == 1001){
            binding.secondRadio.performClick();
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment fragment, Object obj) {
        int id = fragment.dialogTag;
        if(id == 1001) {
            // obj is the picked row index as text, and null leaves the form unchanged. The index
            // points into the sorted userDevices list, so that list must still be the one the
            // chooser was built from.
            if(obj != null) {
                int nuIndex = Integer.parseInt(obj.toString());
                selectedDeviceIndex = nuIndex;
                String deviceLabel = userDevices.get(selectedDeviceIndex).getLabel();
                deviceToken = userDevices.get(selectedDeviceIndex).getToken();
                binding.firstInput.setText(deviceLabel);
                binding.firstInput.setEnabled(false);
            }
        } else if(id == 1002) {
            Context appContext = getApplicationContext();
            // StoreLinkTask is posted with application context 1 s later, so it runs after this
            // activity has finished.
            new Handler(Looper.getMainLooper()).postDelayed(new StoreLinkTask(appContext, 0), 1000);
            returnToMain();
        }
    }

    /**
     * The activity is finished first, then its exit uses the transition pair that
     * FragmentNavigator returns for 6.
     */
    @Override
    public void onBackPressed() {
        finish();
        TransitionAnimations animations = FragmentNavigator.getAnimations(6);
        overridePendingTransition(animations.enterAnim, animations.exitAnim);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like back.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard opened on the PIN field in onCreate, so it does not stay up when the
        // activity leaves the foreground.
        KeyboardUtils.hideKeyboard(this, binding.secondInput);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("selectedDeviceIndex", selectedDeviceIndex);
        outState.putSerializable("userDevices", userDevices);
        outState.putString("deviceToken", deviceToken);
        outState.putString("deviceId", deviceId);
        super.onSaveInstanceState(outState);
    }
}
