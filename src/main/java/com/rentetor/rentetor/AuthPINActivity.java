/*
 * Runs the PIN login screen: onClick checks that the PIN is four digits and sends it with device
 * data as request 1000, and the request task reports back through the ItemCallbacks methods, which
 * receive the request id so the same activity also serves the ticket-detail call (1001). A
 * successful login stores the user data and then, by the version value, continues, shows an update
 * dialog (tag 92001) or a pending-signature prompt (tag 92002). Dialog outcomes are routed by tag
 * through onDialogResult and onDialogCancel. proceedAfterLogin is the shared exit and queues the
 * logo download. The timedOut flag, read from the launch intent, changes the back button, the
 * visible links and that exit.
 */
package com.rentetor.rentetor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.web.requests.AuthPINRequest;
import com.rentetor.rentetor.model.web.requests.TicketDetailRequest;
import com.rentetor.rentetor.model.web.responses.AuthPINResponse;
import com.rentetor.rentetor.model.web.responses.HistoryEntry;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.services.GetLogoService;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.ServiceStarter;
import com.google.gson.Gson;

import app.binding.LoadingBinding;

import app.dialog.SignPromptDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import app.dialog.ChangeUserDialog;
import app.dialog.UpdateDialog;
import app.dialog.MessageDialog2;
import app.dialog.DialogResultListener;
import app.dialog.BaseDialogFragment;
import app.dialog.MessageDialog;

import app.network.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.history.TransactionRepository;
import app.history.HistoryErrorCallback;

import app.util2.ApiEndpoints;
import app.util2.FragmentNavigator;
import app.util2.SessionUtils;
import app.util2.AppDataCleaner;
import app.util2.PromoHelper;
import app.util2.AppConfig;
import app.util2.WindowFlags;
import app.util2.NfcUtils;
import app.util2.ImageUploadScheduler;
import app.util2.DialogUtils;
import app.util2.TypefaceCache;
import app.util2.TransitionAnimations;

import app.callbacks.CardStageCallback;
import app.callbacks.TextUtils2;
import app.callbacks.AnalyticsLogger;
import app.callbacks.SunmiDebugLongClickListener;
import app.callbacks.EditorActionHandler;

import callbacks.ItemCallbacks;

import app.jalsalio.CardStageManager;

import api.ApiResponse;

/**
 * Activity to authorize the user
 */
public class AuthPINActivity extends AppCompatActivity implements View.OnClickListener, DialogResultListener, ItemCallbacks {

	public LoadingBinding binding;

	/**
	 * Ids of transactions the server reports as waiting for a signature, set from a 200 login
	 * response; the first id is fetched on tag 92002, and the whole list is passed to the
	 * signature screen.
	 */
	public ArrayList<Integer> pendingSignatureTxs;
	/**
	 * True when the launch intent has a "timeout" extra; it hides the title and footer links,
	 * changes back handling and makes proceedAfterLogin finish instead of opening the main screen.
	 */
	public boolean timedOut;
	/**
	 * Set only from a login response with a version value up to 2; passed to GetLogoService as
	 * LOGO_HASH and stays null otherwise.
	 */
	public String logoChecksum;
	public Context appContext;
	/**
	 * Progress dialog for request 1001; onItemChanged dismisses it and clears this field.
	 */
	public DialogFragment currentDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WindowFlags.setSecure(getWindow());
		binding = LoadingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		timedOut = getIntent().hasExtra("timeout");
		appContext = getApplicationContext();
		if (timedOut) {
			binding.txtTitle.setVisibility(View.INVISIBLE);
			binding.txtFooter.setVisibility(View.INVISIBLE);
		}
		// OR-ing in the underline flag keeps the paint flags already set on both links.
		binding.txtTitle.setPaintFlags(binding.txtTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		binding.txtFooter.setPaintFlags(binding.txtFooter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		binding.btnSubmit.setOnClickListener(this);
		binding.txtTitle.setOnClickListener(this);
		binding.txtFooter.setOnClickListener(this);
		binding.btnSubmit.setOnLongClickListener(new SunmiDebugLongClickListener(this));
		binding.edtSearch.setOnEditorActionListener(new EditorActionHandler(this));
		binding.edtSearch.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		TypefaceCache.applyTypeface(this, 1, binding.edtSearch, binding.btnSubmit, binding.txtSubtitle);
		TypefaceCache.applyTypeface(this, 2, binding.txtFooter, binding.txtTitle);
		// Resets the PIN field to the default typeface after applyTypeface styled it, then masks
		// the typed digits.
		binding.edtSearch.setTypeface(Typeface.DEFAULT);
		binding.edtSearch.setTransformationMethod(new PasswordTransformationMethod());

		// Starts a card-stage fetch when the screen opens; its results go to the shared callback
		// instances, not to this activity.
		new CardStageManager(appContext).fetchStage(CardStageCallback.instance,
				HistoryErrorCallback.INSTANCE
		);
	}

	@Override
	public void onBackPressed()
	{
		// In timeout mode back must not return to the locked screen, so it starts
		// SuicideSquadActivity in a cleared task with the EXIT extra; otherwise back behaves
		// normally.
		if (timedOut) {
			Intent iSuicide = new Intent(AuthPINActivity.this, SuicideSquadActivity.class);
			iSuicide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			iSuicide.putExtra("EXIT", true);
			FragmentNavigator.startActivityForResult(AuthPINActivity.this, 1,
					iSuicide, RESULT_OK, true
			);
		}else{
			super.onBackPressed();
		}
	}

	public final void proceedAfterLogin() {
		// Releases the orientation lock set in onSelectionChanged while the login ran.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		ServiceStarter.requestValerasStatus(appContext);
		if (timedOut) {
			// After a timeout the stored stop time is reset to zero and the activity finishes,
			// returning to the screen underneath with transition set 3.
			BPApplication.setStopTimeMillis(0);
			finish();
			TransitionAnimations animations = FragmentNavigator.getAnimations(3);
			overridePendingTransition(animations.enterAnim, animations.exitAnim);
		}else{
			// Only a fresh login writes LOGGED_IN before opening the main screen.
			appContext.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit().putBoolean("LOGGED_IN", true).apply();
			FragmentNavigator.startActivityClass(this, 3,
					RentetorMainActivity.class, true);
		}
		// Runs on both paths; the checksum may still be null here.
		Intent getLogo = new Intent(this, GetLogoService.class);
		getLogo.putExtra("LOGO_HASH", logoChecksum);
		JobIntentService.enqueueWork(this, GetLogoService.class, GetLogoService.JOB_ID, getLogo);
	}

	@Override
	public void onSelectionChanged(int requestId)
	{
		// Login is starting: the orientation is locked to the sensor variant of the current one
		// and the form is swapped for the progress bar until a callback restores it.
		if (requestId == 1000) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			binding.edtSearch.setEnabled(false);
			binding.btnSubmit.setVisibility(View.GONE);
			binding.progressBar.setVisibility(View.VISIBLE);
		}else if (requestId == 1001) {
			// Ticket detail is loading; the dialog is kept so onItemChanged can dismiss it.
			currentDialog = ProgressMessageDialog.newInstance(R.string.recuperando_transaccion);
			DialogUtils.showDialog(getSupportFragmentManager(), currentDialog, "dialog");
		}
	}

	@Override
	public void onItemInserted(int requestId, ApiResponse<?, ?> apiResponse)
	{
		int responseCode = apiResponse.statusCode;
		if (requestId == 1000) {
			AuthPINResponse response = AuthPINResponse.class.cast(apiResponse.body);
			if (responseCode == 200) {
				pendingSignatureTxs = (ArrayList<Integer>) response.getPendingSignatureTxs();
				int status = response.getStatus();
				// A missing version value counts as 1, the case that shows no update dialog.
				int versionInfo = response.getVersionVerification() != null ? response.getVersionVerification() : 1;
				RenteTorPreferences.setKeyedPermission(this, response.isKeyTxEnabled());
				// A missing status text falls back to a fixed Spanish error message, which the
				// update dialog and the rejection paths display.
				String statusInfo = response.getStatusInfo() != null ? response.getStatusInfo() : "Sucedió un error, inténtalo de nuevo";
				AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
				Bundle statusBundle = new Bundle();
				statusBundle.putInt("status", status);
				// Every 200 login response is logged with its status, success or not.
				analyticsLogger.analytics.logEvent("pin_login", statusBundle);
				// Status 1 is a successful login; any other status is treated as a rejection.
				if (status == 1) {
					// The field is disabled while the request runs, so it still holds the PIN that
					// was sent.
					String pin = TextUtils2.getTrimmedText(binding.edtSearch);
					List<Q6Descriptor> msiConfig = response.getMsiConfiguration();
					if (msiConfig != null)
						RenteTorPreferences.setMeses(this, msiConfig);

					RenteTorPreferences.setBaseFee(this, response.getBaseFee());
					// User, token, upload settings and logo checksum are stored only for version
					// values up to 2; a value of 3 skips them.
					if (versionInfo <= 2) {
						// Stores preferences
						Usuario usuario = Usuario.getInstanceFromResponse(response);
						RenteTorPreferences.saveUser(appContext, usuario);
						RenteTorPreferences.setUserName(appContext, usuario.getNombreComercial());
						RenteTorPreferences.setUserPinSalt(appContext, pin);
						RenteTorPreferences.setUserToken(appContext, response.getUserToken());
						//store upload settings
						ImageUploadScheduler.applyUploadSettings(appContext, response);
						logoChecksum = response.getLogoChecksum();
					}
					// A timeout re-login skips the update and signature prompts and returns at
					// once.
					if (timedOut) {
						proceedAfterLogin();
					}else{
						// 1 continues directly or asks about pending signatures; 2 and 3 show the
						// update dialog, with versionInfo == 3 passed as its first flag.
						switch (versionInfo) {
							case 1:
								if (pendingSignatureTxs == null || pendingSignatureTxs.isEmpty()) {
									proceedAfterLogin();
								}else{
									// Tag 92002 sends acceptance to the ticket fetch in
									// onDialogResult and cancellation to proceedAfterLogin.
									BaseDialogFragment signPromptDialog = SignPromptDialog.newInstance(R.string.pending_signature,
											this, pendingSignatureTxs, R.style.Rentetor_Material_Dialog_Theme_Light
									);
									signPromptDialog.setDialogTag(92002);
									DialogUtils.showDialog(getSupportFragmentManager(), signPromptDialog, "dialog");
								}
								break;
							case 2:
							case 3:
								BaseDialogFragment updateDialog = UpdateDialog.newInstance(statusInfo, this,
										versionInfo == 3, true, R.style.Rentetor_Material_Dialog_Theme_Light
								);
								// Tag 92001 sends acceptance to the store intent and cancellation
								// to the flag check in onDialogCancel.
								updateDialog.setDialogTag(92001);
								DialogUtils.showDialog(getSupportFragmentManager(), updateDialog, "dialog");
								break;
						}
					}
				}else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					// Example: a text containing "habilitado" in any case on a fresh login wipes
					// preferences and stored transactions and opens onboarding; in timeout mode,
					// or for any other text, the message is shown and the form is reset for
					// another try.
					if (statusInfo.toLowerCase(Locale.getDefault()).contains("habilitado") && !timedOut) {
						AppDataCleaner.clearAllPreferences(appContext);
						TransactionRepository.clearAll(appContext);
						ToastHelper.showToast(this, R.string.dispositivo_no_habilitado, Toast.LENGTH_LONG);
						FragmentNavigator.startActivityClass(this, 1,
								OnboardingActivity.class, true
						);
					}else{
						DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createTextMessage(statusInfo,
								R.style.Rentetor_Material_Dialog_Theme_Light
						), "dialog");
						binding.edtSearch.setText("");
						binding.edtSearch.setEnabled(true);
						binding.progressBar.setVisibility(View.GONE);
						binding.btnSubmit.setVisibility(View.VISIBLE);
					}
				}
			}
		}else if (requestId == 1001) {
			// A null body, a non-200 code or a missing amount all fall through to the failure
			// toast below and continue the login.
			HistoryEntry tx = HistoryEntry.class.cast(apiResponse.body);
			if (responseCode == 200 && tx != null) {
				if (tx.getAmount() != null) {
					ResponseFields rf = tx.getResponseFields();
					Intent signScreenIntent = new Intent(this, SignatureActivity.class);
					signScreenIntent.putExtra("ticketJson", new Gson().toJson(rf));
					// The list is not empty here, because request 1001 is sent only from the 92002
					// dialog, which is shown only for a non-empty list; the Integer list is copied
					// into an int array for the intent extra.
					int[] intArray = new int[pendingSignatureTxs.size()];
					for (int index = 0; index < intArray.length; index++)
						intArray[index] = pendingSignatureTxs.get(index);

					signScreenIntent.putExtra("pendingSignature", intArray);
					FragmentNavigator.startActivityForResult(this, 1,
							signScreenIntent, RESULT_OK, true
					);
					// Returning skips the failure toast and proceedAfterLogin below.
					return;
				}
			}
			ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
			proceedAfterLogin();
		}
	}

	@Override
	public void onItemRemoved(int requestId)
	{
		// A failed login restores the form for another attempt, while a failed ticket fetch only
		// warns and still continues into the app.
		if (requestId == 1000) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			binding.edtSearch.setEnabled(true);
			binding.progressBar.setVisibility(View.GONE);
			binding.btnSubmit.setVisibility(View.VISIBLE);
			ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
		} else if (requestId == 1001) {
			ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
			proceedAfterLogin();
		}
	}

	@Override
	public void onItemChanged(int requestId)
	{
		if (requestId == 1001) {
			// Dismisses only while the dialog is attached to a fragment manager; allowing state
			// loss avoids an exception when the callback arrives after the activity saved its
			// state.
			if (currentDialog != null && currentDialog.getFragmentManager() != null) {
				currentDialog.dismissAllowingStateLoss();
				currentDialog = null;
			}
		}
	}

	@Override
	public void onItemMoved(int requestId)
	{
		//auth error case
		if (requestId == 1000) {
			// Same handling as onItemRemoved for both request ids.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			binding.edtSearch.setEnabled(true);
			binding.progressBar.setVisibility(View.GONE);
			binding.btnSubmit.setVisibility(View.VISIBLE);
			ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
		} else if (requestId == 1001) {
			ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
			proceedAfterLogin();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == binding.btnSubmit) {
			String pin = TextUtils2.getTrimmedText(binding.edtSearch);
			// The text is trimmed first, so " 1234 " passes; "12a4" passes this length check but
			// fails parseInt and gets the invalid-characters toast.
			if (pin.length() != 4) {
				ToastHelper.showToast(this, R.string.pin_invalid_length, Toast.LENGTH_LONG);
				return;
			}
			boolean lengthInteger;
			try {
				Integer.parseInt(pin);
				lengthInteger = true;
			}catch(Exception e){
				lengthInteger = false;
			}
			if (!lengthInteger) {
				ToastHelper.showToast(this, R.string.pin_invalid_chars, Toast.LENGTH_LONG);
				return;
			}

			AuthPINRequest request = new AuthPINRequest();
			request.setDeviceCapabilities(NfcUtils.hasNfc(this));
			request.setPin(pin);
			request.setDeviceID(SessionUtils.getDeviceToken(appContext));
			request.setOsType("ANDROID");
			request.setAppVersion("4.2.8");
			request.setClientInfo(AppConfig.deviceInfo);
			// The push id saved under rentetor_firebase_id is added only when present.
			if (appContext != null) {
				String pushID = appContext.getSharedPreferences("RenteTorUserPref", Context.MODE_PRIVATE)
						.getString("rentetor_firebase_id", null);
				if (pushID != null)
					request.setPushID(pushID);
			}

			// Request id 1000 is what the callback methods switch on; the payload is set on the
			// built task, unlike request 1001, which sets it on the builder.
			RequestTask.Builder<AuthPINRequest, AuthPINResponse> authenticateRequest = new RequestTask.Builder<>();
			authenticateRequest.listener = this;
			authenticateRequest.requestClass = AuthPINRequest.class;
			authenticateRequest.responseClass = AuthPINResponse.class;
			authenticateRequest.url = ApiEndpoints.authPinUrl;
			authenticateRequest.httpMethod = 1;
			authenticateRequest.requestId = 1000;
			RequestTask<AuthPINRequest, AuthPINResponse> task = authenticateRequest.build();
			task.payload = request;
			task.execute();
		}else if (v == binding.txtTitle) {
			// Change-user confirmation, tag 92003.
			ChangeUserDialog dialog = new ChangeUserDialog();
			dialog.setListener(this);
			Bundle arguments = new Bundle();
			arguments.putInt("themeRes", 0);
			dialog.setArguments(arguments);
			dialog.setDialogTag(92003);
			DialogUtils.showDialog(getSupportFragmentManager(), dialog, "dialog");
		}else if (v == binding.txtFooter) {
			// Forgotten-PIN message, tag 92004.
			BaseDialogFragment oldPinDialog = MessageDialog2.newMessageInstance(R.string.olvide_pin_message, this, 0);
			oldPinDialog.setDialogTag(92004);
			DialogUtils.showDialog(getSupportFragmentManager(), oldPinDialog, "dialog");
		}
	}

	@Override
	public void onDialogResult(BaseDialogFragment dialog, Object result)
	{
		int dialogTag = dialog.dialogTag;
		// Tags 92003 and 92004 do the same: clear preferences, stored transactions and the promo
		// cache, then open onboarding with transition set 5.
		if (dialogTag == 92003) {
			//change user
			AppDataCleaner.clearAllPreferences(appContext);
			TransactionRepository.clearAll(appContext);
			PromoHelper.clearPromoCache(appContext);
			FragmentNavigator.startActivityClass(this, 5, OnboardingActivity.class, true);
		}else if (dialogTag == 92004) {
			//reset user
			AppDataCleaner.clearAllPreferences(appContext);
			TransactionRepository.clearAll(appContext);
			PromoHelper.clearPromoCache(appContext);
			FragmentNavigator.startActivityClass(this, 5, OnboardingActivity.class, true);
		}else if (dialogTag == 92001) {
			// The form is reset before leaving so it is usable on return; if no activity can open
			// the store intent, a message is shown instead.
			Intent intent = SessionUtils.marketIntent();
			binding.edtSearch.setText("");
			binding.edtSearch.setEnabled(true);
			binding.progressBar.setVisibility(View.GONE);
			binding.btnSubmit.setVisibility(View.VISIBLE);
			try {
				startActivity(intent);
			}catch(Exception exc)
			{
				DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createMessage(R.string.updateNoPlayStore,
						R.style.Rentetor_Material_Dialog_Theme_Light
				), "dialog");
			}
		}else if (dialogTag == 92002) {
			//sign txn
			Integer sigID = pendingSignatureTxs.get(0);
			TicketDetailRequest request = new TicketDetailRequest();
			request.setIdTransaction(sigID.toString());
			request.setId(SessionUtils.getDeviceToken(this));
			RequestTask.Builder<TicketDetailRequest, HistoryEntry> serviceRequest = new RequestTask.Builder<>();
			serviceRequest.httpMethod = 1;
			serviceRequest.listener = this;
			serviceRequest.url = ApiEndpoints.ticketDetailUrl;
			serviceRequest.requestId = 1001;
			serviceRequest.requestClass = TicketDetailRequest.class;
			serviceRequest.responseClass = HistoryEntry.class;
			serviceRequest.requestData = request;
			RequestTask<TicketDetailRequest, HistoryEntry> task = serviceRequest.build();
			task.execute();
		}
	}

	@Override
	public void onDialogCancel(BaseDialogFragment dialog, Object tag)
	{
		int dialogTag = dialog.dialogTag;
		if (dialogTag == 92001) {
			// Any tag that is not a Boolean counts as false. True continues as after a version-1
			// login; false shows a generic update error and resets the form.
			boolean mandatory = tag instanceof Boolean ? (boolean) tag : false;
			if (mandatory) {
				if (pendingSignatureTxs == null || pendingSignatureTxs.isEmpty()) {
					proceedAfterLogin();
				}else{
					BaseDialogFragment signPromptDialog = SignPromptDialog.newInstance(R.string.pending_signature,
							this, pendingSignatureTxs, R.style.Rentetor_Material_Dialog_Theme_Light);
					signPromptDialog.setDialogTag(92002);
					DialogUtils.showDialog(getSupportFragmentManager(), signPromptDialog, "dialog");
				}
			}else{
				DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createMessage(R.string.updateLoginGenericError,
						R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
				binding.edtSearch.setText("");
				binding.edtSearch.setEnabled(true);
				binding.progressBar.setVisibility(View.GONE);
				binding.btnSubmit.setVisibility(View.VISIBLE);
			}
		}else if (dialogTag == 92002) {
			// Declining the signature prompt continues into the app.
			proceedAfterLogin();
		}
	}

}
