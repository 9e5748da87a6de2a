/*
 * Shows the login form, sends the username and a hashed password to the login endpoint, and hands
 * a successful reply to the host through TokenListener. The click handler builds the request with
 * id 1; onSelectionChanged and onItemChanged lock and restore the form, and onItemInserted reads
 * the reply. A version check in that reply may first show an update dialog tagged 92001, whose
 * result opens the market intent and whose cancel either continues with the saved loginResponse or
 * shows an error. Deep-link arguments can prefill and lock the email and show a campaign dialog.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.LoginActions;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.LoginRequest;
import com.rentetor.rentetor.model.web.responses.LoginResponse;
import com.rentetor.rentetor.utils.CryptoUtils;
import com.rentetor.rentetor.utils.NetworkUtils;

import app.binding.LoginBinding;

import app.callbacks.EditorActionHandler;
import app.callbacks.TextFieldUtils;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;
import app.dialog.UpdateDialog;

import app.network.RequestTask;

import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.SessionUtils;
import app.util2.WindowFlags;

import callbacks.ItemCallbacks;

import app.config.FeatureFlags;

import listeners.TokenListener;

import api.ApiResponse;

import java.net.HttpURLConnection;

/**
 * El fragmento de la pantalla de inicio de sesión.
 */
public class LoginFragment extends BindingFragment implements View.OnClickListener,
    DialogResultListener, ItemCallbacks {
  public static final int INITIAL_STATE = 0;

  public Activity hostActivity;
  /**
   * Last successful login reply, kept so onDialogCancel can finish login after the update dialog
   * is dismissed.
   */
  public LoginResponse loginResponse;

  /**
   * The update dialog most recently shown.
   */
  public DialogFragment activeDialog;

  public TokenListener callback;

  public LoginBinding binding10;

  /**
   * Locks the form and swaps the login button for an indeterminate progress bar while the request
   * runs; onItemChanged reverses every one of these changes.
   */
  @Override
  public void onSelectionChanged(int id) {
    binding10.txtLoginUser.setEnabled(false);
    binding10.txtLoginPass.setEnabled(false);
    binding10.btnForgotPassword.setVisibility(View.GONE);
    binding10.progressBar.setVisibility(View.VISIBLE);
    binding10.btnLogin.setVisibility(View.GONE);
    binding10.progressBar.setIndeterminate(true);
  }

  @Override
  public void onItemInserted(int id, ApiResponse<?, ?> values) {
    if (id == 1) {
      LoginResponse response = (LoginResponse) LoginResponse.class.cast(values.body);

      if (values.statusCode == HttpURLConnection.HTTP_OK) {
        loginResponse = response;

        final Integer status = response.getStatus();

        // A missing version verification is treated as 1, which logs in without any update dialog.
        int verificacion = 1;
        if (response.getVersionVerification() != null) {
          verificacion = response.getVersionVerification();
        }

        String info = response.getStatusInfo();
        // For example, status 1 with verification 3 shows the update dialog with isForce true, and
        // verification 1 completes login at once; any other status with verification 1 to 3 shows
        // info as an error. Other verification values show nothing.
        if (status == 1) {
          if (verificacion == 1) {
            callback.onLoginSuccess(response);
          } else if (verificacion == 2
              || verificacion == 3) {
            boolean isForce = false;
            if (verificacion == 3) {
              isForce = true;
            }
            BaseDialogFragment updateDialog =
                UpdateDialog.newInstance(info, this, isForce, true, R.style.Rentetor_Material_Dialog_Theme_Light);
            // Tag matched in onDialogResult and onDialogCancel.
            updateDialog.withDialogTag(92001);
            activeDialog = updateDialog;
            DialogUtils.showDialog(getFragmentManager(), activeDialog, "dialog");
          }
        } else if (verificacion == 1
            || verificacion == 2
            || verificacion == 3) {
          MessageDialog errorMessage =
              MessageDialog.createTextMessage(info, R.style.Rentetor_Material_Dialog_Theme_Light);
          DialogUtils.showDialog(getFragmentManager(), errorMessage, "dialog");
        }
      }
    }
  }

  @Override
  public void onDialogResult(BaseDialogFragment dialog, Object resultData) {
    // Any exception from starting the market intent, such as no app able to handle it, shows a
    // message instead.
    if (dialog.dialogTag == 92001) {
      Intent installIntent = SessionUtils.marketIntent();
      try {
        startActivity(installIntent);
      } catch (Exception e) {
        final int layout = R.style.Rentetor_Material_Dialog_Theme_Light;
        MessageDialog playStoreError = MessageDialog.createMessage(R.string.updateNoPlayStore, layout);
        DialogUtils.showDialog(getFragmentManager(), playStoreError, "dialog");
      }
    }
  }

  @Override
  public ViewBinding createBinding() {
    // The secure flag is set before inflation and cleared in onDestroyView.
    WindowFlags.setSecure(getActivity().getWindow());
    setRetainInstance(true);
    // Enables the advanced settings menu built in onCreateOptionsMenu.
    setHasOptionsMenu(true);
    return binding10 = LoginBinding.inflate(getLayoutInflater());
  }

  /**
   * Failure handler for the request; onItemMoved shows the same toast.
   */
  @Override
  public void onItemRemoved(int id) {
    ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
  }

  @Override
  public void onDialogCancel(BaseDialogFragment dialog, Object resultData) {
    if (dialog.dialogTag == 92001) {
      boolean wantsContinue = false;
      // Anything other than a Boolean counts as false; true continues with the saved reply,
      // otherwise a generic error dialog is shown.
      if (resultData instanceof Boolean) {
        wantsContinue = (Boolean) resultData;
      }
      if (wantsContinue) {
        callback.onLoginSuccess(loginResponse);
      } else {
        MessageDialog errorInforming =
            MessageDialog.createMessage(R.string.updateLoginGenericError, R.style.Rentetor_Material_Dialog_Theme_Light);
        DialogUtils.showDialog(getFragmentManager(), errorInforming, "dialog");
      }
    }
  }

  @Override
  public void onItemMoved(int index) {
    ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    if (context instanceof TokenListener) {
      callback = (TokenListener) context;
      callback.setCurrentStep(1);
    }
    // Read in onClick for the network check.
    hostActivity = getActivity();
  }

  @Override
  public void onClick(View view) {
    if (view == binding10.btnLogin) {
      // Without a network nothing is sent and the same failure toast as a failed request is shown.
      if (NetworkUtils.isNetworkAvailable(hostActivity.getApplicationContext())) {
        final String username = TextFieldUtils.getTrimmedText(binding10.txtLoginUser);
        final String password = TextFieldUtils.getTrimmedText(binding10.txtLoginPass);

        LoginRequest authRequest = new LoginRequest();
        authRequest.setUsername(username);
        // Only the hex digest from CryptoUtils.md5Hex goes into the request; the typed password is
        // not sent.
        final String paswd = CryptoUtils.md5Hex(password);
        authRequest.setPassword(paswd);
        authRequest.setOsType("ANDROID");
        authRequest.setAppVersion("4.2.8");
        authRequest.setClientInfo(AppConfig.deviceInfo);

        RequestTask.Builder asyncTask = new RequestTask.Builder<>();
        asyncTask.listener = this;
        asyncTask.requestId = 1;
        asyncTask.httpMethod = 1;
        asyncTask.url = ApiEndpoints.loginUrl;
        asyncTask.requestClass = LoginRequest.class;
        asyncTask.responseClass = LoginResponse.class;
        RequestTask loginTask = asyncTask.build();
        // The body is attached to the built task through payload, not through the builder.
        loginTask.payload = authRequest;
        loginTask.execute(new Void[0]);
      } else {
        ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
      }
    } else if (view.getId() == binding10.btnForgotPassword.getId()) {
      callback.onForgotPassword();
    }
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_advanced_settings, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onDestroyView() {
    WindowFlags.clearSecure(this);
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menuAdvancedSettings) {
      callback.openAdvancedSettings();
    }
    // The menu click is forwarded to the host and the default handling still runs.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

        /* Seccion de inicializar listeners */
    binding10.txtLoginPass.setOnEditorActionListener(
        new EditorActionHandler(this));
    binding10.btnLogin.setOnClickListener(this);
    binding10.btnForgotPassword.setOnClickListener(this);

        /* Buscar si tenemos que procesar alguna accion de DeepLink */
    Bundle extras = getArguments();
    // Deep-link arguments are applied only when LoginActions recognizes them.
    if (LoginActions.isLoginAction(extras)) {
        /* Si se recibio el correo del usuario, asignarlo al campo */
      if (extras.containsKey("userEmail")) {
        String userEmail = extras.getString("userEmail", "");
        binding10.txtLoginUser.setText(userEmail);
        // The prefilled email is locked so login uses the linked account.
        binding10.txtLoginUser.setEnabled(false);
      }

        /* Si estamos en modo de venta directa, mostrar la información */
      String user_type = extras.getString("campaign", null);
      // Comparing from the literal side keeps a missing campaign from throwing.
      if ("direct_sale".equals(user_type)) {
        // Title and message come from FeatureFlags by key.
        final String titleDialog = FeatureFlags.getString("deep_link_direct_sale_dialog_title");
        final String messageLabel = FeatureFlags.getString("deep_link_direct_sale_dialog_message");
        MessageDialog dftDialog = MessageDialog.createTitledTextMessage(messageLabel, titleDialog, R.style.Rentetor_Material_Dialog_Theme_Light);
        DialogUtils.showDialog(getFragmentManager(), dftDialog, "dialog");
      }
    }
  }

  @Override
  public void onItemChanged(int id) {
    // The password is cleared after every request, whatever the outcome.
    binding10.txtLoginPass.setText("");

        /* Recuperar los controles */
    binding10.txtLoginUser.setEnabled(true);
    binding10.txtLoginPass.setEnabled(true);
    binding10.btnForgotPassword.setVisibility(View.VISIBLE);
    binding10.progressBar.setIndeterminate(false);
    binding10.progressBar.setVisibility(View.GONE);
    binding10.btnLogin.setVisibility(View.VISIBLE);
  }
}
