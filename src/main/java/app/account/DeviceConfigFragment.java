/*
 * Drives the device setup step of a wizard: the user either registers a new device or recovers one
 * configured before, then sets a four-digit PIN that is sent to the server. Radio taps reach
 * onClick, which fills the form, fetches the device list (request id 0) or sends the PIN request
 * (request id 1). Replies come back to the ItemCallbacks methods, which branch on those same ids.
 * The device chooser answers through onDialogResult and onDialogCancel, matched by tag 92001.
 * devices, selectedDevice, deviceToken and deviceAlias are shared between these paths, and the
 * retained instance keeps them across configuration changes.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.model.UserDevice;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.web.requests.BaseRequest;
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest;
import com.rentetor.rentetor.model.web.requests.UserDeviceListRequest;
import com.rentetor.rentetor.model.web.responses.SetDevicePINResponse;
import com.rentetor.rentetor.services.GetLogoService;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.ServiceStarter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

import adapters.DeviceChoiceAdapter;

import app.binding.RadioFormBinding3;

import app.callbacks.EditorActionListener2;
import app.callbacks.TaskRunnable2;
import app.callbacks.TextFieldUtils;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.SingleChoiceDialog;
import app.dialog.ToastHelper;

import app.network.RequestTask;

import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.KeyboardUtils;
import app.util2.SessionUtils;
import app.util2.SplashUtils;
import app.util2.StringUtils;

import callbacks.ItemCallbacks;

import listeners.TokenListener;

import api.ApiResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pantalla del asistente de inicializacion de una sesion de dispositivo.
 */
public class DeviceConfigFragment extends BindingFragment implements View.OnClickListener,
    DialogResultListener, ItemCallbacks {

  /**
   * Request id of the device list fetch and also the chooser's default checked position;
   * onSelectionChanged, onItemInserted and onItemChanged compare against it.
   */
  public static final int DEFAULT_INDEX = 0;

  /**
   * Cached device list, sorted by label when loaded; onDialogResult indexes into it with
   * selectedDevice, so it must not change between showing the chooser and its result.
   */
  public List<UserDevice> devices;
  /**
   * Host activity, set in onAttach only when it implements TokenListener; it is also cast to
   * Context for the toasts.
   */
  public TokenListener callback;

  public Context appContext;
  /**
   * Session token from the arguments, sent with both the device list request and the PIN request.
   */
  public String userToken;
  public String defaultAlias;
  public TextView hintView;

  /**
   * True when the arguments contain a "signIn" key; it keeps hintView visible when a radio option
   * is tapped.
   */
  public boolean signInMode;

  /** Indice seleccionado del dropdown, si aplica */
  public int selectedDevice = -1;

  /** El numero de dispositivos previamente configurados */
  public int deviceCount;

  /**
   * Holds the identifier generated in onClick, not the label the user types; after a successful
   * PIN request it is stored as the UUID.
   */
  public String deviceAlias;
  /**
   * Token of the device picked in the chooser, or null for a new device; sent with the PIN request
   * and stored after success, with the literal "wizardToken" stored instead when it is null.
   */
  public String deviceToken;

  /**
   * Set by createBinding; every view access in this class goes through it.
   */
  public RadioFormBinding3 binding9;

  /**
   * Puts the screen into a busy state for the request with this id: 0 hides the radio group behind
   * the main progress bar, 1 hides the submit button and locks the three inputs. onItemChanged(0)
   * reverses the first; the submit button comes back in the failure branch of onItemInserted or in
   * onItemRemoved and onItemMoved.
   */
  @Override
  public void onSelectionChanged(int code) {
    if (code == DEFAULT_INDEX) {
      binding9.radioJourney.setVisibility(View.GONE);
      binding9.progressBar.setVisibility(View.VISIBLE);
      ToastHelper.showToast((Context) callback, R.string.wizard_devconf_loadingdevs, Toast.LENGTH_SHORT);
    } else if (code == 1) {
      binding9.secondaryProgressBar.setVisibility(View.VISIBLE);
      binding9.button.setVisibility(View.GONE);
      binding9.firstInput.setEnabled(false);
      binding9.secondInput.setEnabled(false);
      binding9.thirdInput.setEnabled(false);
      KeyboardUtils.hideKeyboard(appContext, binding9.thirdInput);
    }
  }

  /**
   * Handles a server reply by request id. For id 0 an HTTP 200 with a device array replaces the
   * cache, sorts it by label and opens the chooser; anything else is ignored. For id 1 an HTTP 200
   * is read as a SetDevicePINResponse whose status decides between finishing the wizard and
   * restoring the form with an error dialog.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public void onItemInserted(int code, ApiResponse<?, ?> response) {
    if (code == 0) {
      // The cast throws if the body is not a UserDevice array; a null body passes through and is
      // rejected by the check below.
      UserDevice[] plainList = (UserDevice[]) UserDevice[].class.cast(response.body);
      if (response.statusCode == HttpURLConnection.HTTP_OK && plainList != null) {
        // Copied into a new ArrayList so the cache does not share storage with the response array.
        devices = new ArrayList<>(Arrays.asList(plainList));
        Collections.sort(devices, SortComparator.LABEL_ORDER);
        showDeviceChooser();
      }
    } else if (code == 1) {
      if (response.statusCode == HttpURLConnection.HTTP_OK) {
        SetDevicePINResponse spinResponse =
            (SetDevicePINResponse) SetDevicePINResponse.class.cast(response.body);
        final int status = spinResponse.getStatus();
        String info = spinResponse.getStatusInfo();
        // Fallback error text used when the server sends no status info.
        if (info == null) {
          info = "Sucedi\u00f3 un error, int\u00e9ntalo de nuevo";
        }
        // Status 1 is the only success value; every other status restores the form and shows info
        // in a dialog.
        if (status == 1) {
          Usuario usuario = Usuario.getInstanceFromResponse(spinResponse);

          // onClick cleared the stored UUID before sending, so it stays empty unless this branch
          // runs and stores the generated identifier.
          RenteTorPreferences.setUuid(appContext, deviceAlias);
          RenteTorPreferences.setToken(appContext,
              (deviceToken != null) ? deviceToken : "wizardToken");
          RenteTorPreferences.setSavedMail(appContext, usuario.getMail());
          RenteTorPreferences.setUserName(appContext, usuario.getNombreComercial());
          RenteTorPreferences.setPinSaved(appContext, true);
          RenteTorPreferences.saveUser(appContext, usuario);
          RenteTorPreferences.setKeyedPermission(appContext, spinResponse.isKeyTxEnabled());
          // The PIN is read back from thirdInput, which onSelectionChanged(1) locked, so it still
          // holds the value that was sent.
          String newPIN = TextFieldUtils.getTrimmedText(binding9.thirdInput);
          RenteTorPreferences.setUserPinSalt(appContext, newPIN);
          StringUtils.hideKeyboard(getActivity(), binding9.secondInput);

            /* Leer y asignar las opciones de MSI que trae la respuesta */
          List<Q6Descriptor> mesesSinInt = spinResponse.getMsiConfiguration();
          // A null MSI list leaves the previously stored configuration as it is.
          if (mesesSinInt != null) {
            RenteTorPreferences.setMeses(appContext, mesesSinInt);
          }
          RenteTorPreferences.setBaseFee(appContext, spinResponse.getBaseFee());

          final String logoChecksum = spinResponse.getLogoChecksum();
          ServiceStarter.requestValerasStatus(appContext);

            /* Pedir el logo al servicio */
          Intent getLogoIntent = new Intent(appContext, GetLogoService.class);
          // The logo service gets the checksum and the WAIT_A_SEC flag as extras; enqueueWork runs
          // it as a background job under GetLogoService.JOB_ID.
          getLogoIntent.putExtra("LOGO_HASH", logoChecksum);
          getLogoIntent.putExtra("WAIT_A_SEC", true);
          androidx.core.app.JobIntentService.enqueueWork(appContext, GetLogoService.class, GetLogoService.JOB_ID, getLogoIntent);

            /* Success: hide progress bar, and notify parent */
          binding9.secondaryProgressBar.setVisibility(View.GONE);
          callback.onDeviceConfigured(null);
        } else {
            /* Recuperar los controles */
          binding9.secondaryProgressBar.setVisibility(View.GONE);
          binding9.button.setVisibility(View.VISIBLE);
          binding9.firstInput.setEnabled(true);
          binding9.secondInput.setEnabled(true);
          binding9.thirdInput.setEnabled(true);
          KeyboardUtils.showKeyboard(appContext, binding9.thirdInput);

          MessageDialog errorSign = MessageDialog.createTextMessage(info, 0);
          DialogUtils.showDialog(getFragmentManager(), errorSign, "dialog");
        }
      }
    }
  }

  @Override
  public void onDialogResult(BaseDialogFragment dialog, Object resultData) {
    // Only the device chooser's tag is handled, and a null result leaves the form unchanged.
    // resultData is parsed as the index into devices; for example "2" picks the third device and
    // copies its label and token.
    if (dialog.dialogTag == 92001 && resultData != null) {
      selectedDevice = Integer.parseInt(resultData.toString());
      binding9.scrollView.setVisibility(View.VISIBLE);

        /* Poner el valor deseado: el nombre del dispositivo */
      String alias = devices.get(selectedDevice).getLabel();
      deviceToken = devices.get(selectedDevice).getToken();
      binding9.firstInput.setText(alias);
      // Locked so the label sent matches the chosen device; choosing the new device option unlocks
      // it again.
      binding9.firstInput.setEnabled(false);
    }
  }

  @Override
  public ViewBinding createBinding() {
    // Keeping the instance across configuration changes preserves devices, the tokens and the
    // chosen index.
    setRetainInstance(true);
    View view = getLayoutInflater().inflate(R.layout.fragment_device_configuration, null, false);
    int id = R.id.btnWizardSetPIN;
    // Each required view is looked up in turn; a missing one breaks out of this block with id
    // still holding the id that failed, so the exception below can name it.
    missingId:
    {
      MaterialButton submitButton = ViewBindings.findChildViewById(view, id);
      if (submitButton == null)
        break missingId;

      // The root is cast to LinearLayout and passed twice, as the binding root and as a layout
      // field.
      LinearLayout linearLayout2 = (LinearLayout) view;
      id = R.id.progressBarDevConf;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(view, id);
      if (progressBar1 == null)
        break missingId;

      id = R.id.progressBarSetDevPIN;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(view, id);
      if (progressBar2 == null)
        break missingId;

      id = R.id.radioGroupWizard;
      RadioGroup radioGroup = ViewBindings.findChildViewById(view, id);
      if (radioGroup == null)
        break missingId;

      id = R.id.radioWizardNuevoDispositivo;
      MaterialRadioButton radioButton1 = ViewBindings.findChildViewById(view, id);
      if (radioButton1 == null)
        break missingId;

      id = R.id.radioWizardRecuperarDispositivo;
      MaterialRadioButton radioButton2 = ViewBindings.findChildViewById(view, id);
      if (radioButton2 == null)
        break missingId;

      id = R.id.scrollDeviceConf;
      ScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null)
        break missingId;

      id = R.id.textView1;
      TextView errorText = ViewBindings.findChildViewById(view, id);
      if (errorText == null)
        break missingId;

      // The title view has no null check, so it is optional and may be null in the binding.
      TextView txtDeviceConfTitle = ViewBindings.findChildViewById(view, R.id.txtDeviceConfTitle);

      id = R.id.txtWizardAlias;
      TextInputEditText field1 = ViewBindings.findChildViewById(view, id);
      if (field1 == null)
        break missingId;

      id = R.id.txtWizardConfPIN;
      TextInputEditText field2 = ViewBindings.findChildViewById(view, id);
      if (field2 == null)
        break missingId;

      id = R.id.txtwizardPIN;
      TextInputEditText field3 = ViewBindings.findChildViewById(view, id);
      if (field3 == null)
        break missingId;

      return binding9 = new RadioFormBinding3(linearLayout2,
          submitButton, linearLayout2, progressBar1, progressBar2, radioGroup, radioButton1, radioButton2, scrollView, errorText, txtDeviceConfTitle, field1, field2, field3);
    }
    // Reached only through a break. For example, if txtWizardConfPIN is absent, id equals
    // R.id.txtWizardConfPIN and its resource name is appended to the message.
    String format = "Missing required view with ID: ";
    throw new NullPointerException(format.concat(view.getResources().getResourceName(id)));
  }

  /**
   * Muestra el diálogo con la lista de dispositivos configurados
   */
  public final void showDeviceChooser() {
    // The adapter needs an Activity; while detached no chooser is shown.
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    SingleChoiceDialog singleDialog = SingleChoiceDialog.createSingleChoice(R.string.my_devices,
        new DeviceChoiceAdapter(activity, androidx.appcompat.R.layout.select_dialog_singlechoice_material, devices), this, DEFAULT_INDEX);
    // The tag lets onDialogResult and onDialogCancel tell this dialog's answers apart from those
    // of other dialogs sent to this listener.
    singleDialog.setDialogTag(92001);
    // Reopening after an earlier pick pre-checks that device instead of DEFAULT_INDEX.
    if (selectedDevice != -1) {
      singleDialog.selectedIndex = selectedDevice;
    }
    DialogUtils.showDialog(getFragmentManager(), singleDialog, "dialog");

    new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable2(this, singleDialog), 100L);
  }

  /**
   * Failure handler: brings the submit button back, hides the PIN progress bar and shows a long
   * failure toast; onItemMoved does the same.
   */
  @Override
  public void onItemRemoved(int id) {
    binding9.secondaryProgressBar.setVisibility(View.GONE);
    binding9.button.setVisibility(View.VISIBLE);
    ToastHelper.showToast((Context) callback, R.string.ws_failure, Toast.LENGTH_LONG);
  }

  @Override
  public void onDialogCancel(BaseDialogFragment dialog, Object resultData) {
    // Cancelling the chooser unchecks both options and hides the form, so the user must choose
    // again.
    if (dialog.dialogTag == 92001) {
      binding9.radioJourney.clearCheck();
      binding9.scrollView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onItemMoved(int index) {
    binding9.secondaryProgressBar.setVisibility(View.GONE);
    binding9.button.setVisibility(View.VISIBLE);
    ToastHelper.showToast((Context) callback, R.string.ws_failure, Toast.LENGTH_LONG);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // If the host does not implement TokenListener, callback stays null.
    if (context instanceof TokenListener) {
      callback = (TokenListener) context;
      callback.setCurrentStep(5);
    }
    // The application context outlives this fragment's attachment and is used for preferences and
    // the keyboard.
    appContext = context.getApplicationContext();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnWizardSetPIN:
        // Checks run in order and stop at the first failure: the trimmed PIN must be exactly four
        // characters, the confirmation must match it, and the alias must not be empty. For example
        // PIN "1234" with confirmation "1243" shows the mismatch toast and sends nothing.
        final String alias = TextFieldUtils.getTrimmedText(binding9.firstInput);
        final String newPin = TextFieldUtils.getTrimmedText(binding9.thirdInput);
        final String confirm = TextFieldUtils.getTrimmedText(binding9.secondInput);

        /* Validacion de PIN y alias */
        if (newPin.length() != 4) {
          ToastHelper.showToast((Context) callback, R.string.pin_invalid_length, Toast.LENGTH_LONG);
        } else if (!newPin.equals(confirm)) {
          ToastHelper.showToast((Context) callback, R.string.pin_mismatch, Toast.LENGTH_LONG);
        } else if (alias.length() == 0) {
          ToastHelper.showToast((Context) callback, R.string.alias_empty, Toast.LENGTH_LONG);
        } else {
            /* Limpiar el UUID guardado del telefono */
          String deviceIdentifier = "";
          // The stored UUID is cleared before the request and set again only by a successful reply
          // in onItemInserted.
          RenteTorPreferences.setUuid(appContext, deviceIdentifier);

            /* Generar un identificador nuevo */
          deviceIdentifier = SessionUtils.generateToken();
          deviceAlias = deviceIdentifier;

            /* Crear el objeto con los parametros requeridos */
          SetDevicePINRequest pinRequest = new SetDevicePINRequest();
          pinRequest.setLabel(alias);
          pinRequest.setPin(newPin);
          pinRequest.setDeviceID(deviceAlias);
          pinRequest.setUserToken(userToken);
          // The user token is saved as soon as the request is built, whether or not the request
          // succeeds.
          RenteTorPreferences.setUserToken(appContext, userToken);
          pinRequest.setOsType("ANDROID");
          pinRequest.setAppVersion("4.2.8");
          pinRequest.setClientInfo(AppConfig.deviceInfo);
            /* Si el dispositivo aplica, indicar su UUID */
          if (deviceToken != null) {
            pinRequest.setDeviceToken(deviceToken);
          }

          RequestTask.Builder async = new RequestTask.Builder<>();
          async.httpMethod = 1;
          async.url = ApiEndpoints.setDevicePinUrl;
          async.requestData = pinRequest;
          async.requestClass = SetDevicePINRequest.class;
          async.responseClass = SetDevicePINResponse.class;
          async.listener = this;
          // Id 1 routes the reply to the PIN branch of onItemInserted and onSelectionChanged.
          async.requestId = 1;
          async.build().execute(new Void[0]);
        }
        break;
      case R.id.radioWizardRecuperarDispositivo:
        // In sign-in mode the hint stays visible.
        if (hintView != null && !signInMode) {
          hintView.setVisibility(View.GONE);
        }

        // deviceCount comes from the arguments; zero means there is nothing to recover.
        if (deviceCount == 0) {
          ToastHelper.showToast(getActivity(), R.string.no_previous_devices, Toast.LENGTH_LONG);
          break;
        }

        // The list is fetched only when the cache size differs from deviceCount. For example,
        // arguments saying 3 with an empty cache send the request; once 3 devices are cached,
        // later taps reopen the chooser directly.
        if (deviceCount != devices.size()) {
          RequestTask.Builder async = new RequestTask.Builder<>();
          BaseRequest deviceListRequest = new UserDeviceListRequest();
          deviceListRequest.setUserToken(userToken);
          async.url = ApiEndpoints.userDevicesUrl;
          async.requestClass = UserDeviceListRequest.class;
          async.responseClass = UserDevice[].class;
          // Id 0 routes the reply to the device list branch.
          async.requestId = DEFAULT_INDEX;
          async.httpMethod = 1;
          async.listener = this;
          async.requestData = deviceListRequest;
          async.build().execute(new Void[0]);
        } else {
          showDeviceChooser();
        }
        break;
      case R.id.radioWizardNuevoDispositivo:
        if (hintView != null && !signInMode) {
          hintView.setVisibility(View.GONE);
        }
        binding9.scrollView.setVisibility(View.VISIBLE);
        binding9.firstInput.setText(defaultAlias);
        binding9.firstInput.setEnabled(true);
        // Clearing the token makes the next PIN request register a new device and, on success,
        // store the literal "wizardToken".
        deviceToken = null;
        KeyboardUtils.showKeyboard(appContext, binding9.thirdInput);
        break;
      default:
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    KeyboardUtils.hideKeyboard(appContext, binding9.thirdInput);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A retained instance may already hold a loaded list, so a new one is created only when
    // missing.
    if (devices == null) {
      devices = new ArrayList<>();
    }

    // The hint is the errorText view; radio taps hide it unless sign-in mode is on.
    hintView = binding9.errorText;

    binding9.thirdInput.setTypeface(Typeface.DEFAULT);
    binding9.thirdInput.setTransformationMethod(new PasswordTransformationMethod());
    binding9.thirdInput.requestFocus();

    binding9.secondInput
        .setOnEditorActionListener(new EditorActionListener2(this));

    // Device name used to prefill the alias for a new device.
    defaultAlias = SplashUtils.getDeviceName();

    binding9.secondInput.setTypeface(Typeface.DEFAULT);
    binding9.secondInput.setTransformationMethod(new PasswordTransformationMethod());


    binding9.rbReg.setOnClickListener(this);
    binding9.rbRet.setOnClickListener(this);
    binding9.button.setOnClickListener(this);

    // After recreation both options start unchecked, so the form follows a fresh choice.
    if (savedInstanceState != null) {
      binding9.rbReg.setChecked(false);
      binding9.rbRet.setChecked(false);
    }

    Bundle extras = getArguments();
    if (extras != null) {
      deviceCount = extras.getInt("devices");
      userToken = extras.getString("userToken");

      // With no previous devices the choice is skipped: the radio group is hidden and the same
      // onClick branch as tapping rbReg runs.
      if (deviceCount == 0) {
        binding9.radioJourney.setVisibility(View.GONE);
        onClick(binding9.rbReg);
      }
      binding9.firstInput.setText(defaultAlias);
      // Only the presence of the key matters, not its value.
      signInMode = extras.containsKey("signIn");
      if (signInMode && hintView != null) {
        hintView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Ends the busy state of the device list request started by onSelectionChanged(0).
   */
  @Override
  public void onItemChanged(int id) {
    if (id == DEFAULT_INDEX) {
      binding9.progressBar.setVisibility(View.GONE);
      binding9.radioJourney.setVisibility(View.VISIBLE);
    }
  }
}
