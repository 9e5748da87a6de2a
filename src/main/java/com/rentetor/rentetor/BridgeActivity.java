/*
 * Serves as an entry point that another app starts for result. onCreate drops blank extras,
 * requires either a "usertoken" extra or a saved token plus PIN, and checks Play services before
 * handing control to the task from onServicesReady. Network replies arrive in onItemInserted and
 * are routed by request id. A history reply chains into PIN or user-token authentication; an
 * authentication reply stores the installment ("msi") settings, validates the caller's msi against
 * them, and launches the main or ticket-detail screen with the enlarged extras. The shared extras
 * bundle carries state between these steps, and outcomes reach the caller through finishWithError
 * (RESULT_CANCELED) or onActivityResult (RESULT_OK), both of which strip the internal keys.
 */
package com.rentetor.rentetor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.NonNull;

import api.ApiResponse;

import app.binding.SplashBinding;

import callbacks.ItemCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.rentetor.rentetor.model.LegacyQ6Descriptor;
import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.model.web.requests.AuthPINRequest;
import com.rentetor.rentetor.model.web.requests.AuthUserTokenRequest;
import com.rentetor.rentetor.model.web.requests.TokenNTokenRequest;
import com.rentetor.rentetor.model.web.responses.AuthPINResponse;
import com.rentetor.rentetor.model.web.responses.AuthUserTokenResponse;
import com.rentetor.rentetor.model.web.responses.HistoryEntry;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.TokenNTokenResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import app.history.TransactionRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.network2.SignalStrengthMonitor;

import app.network.RequestTask;

import app.callbacks.ActivityTask;
import app.callbacks.AnalyticsLogger;
import app.callbacks.CrashReporter;
import app.callbacks.PlayServicesErrorHandler;

import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.ImageUploadScheduler;
import app.util2.NfcUtils;
import app.util2.SessionUtils;
import app.util2.SplashUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class BridgeActivity extends Activity implements ItemCallbacks {

	/**
	 * RESULT_FIRST_USER is 1, so this evaluates to 0, the same value as RESULT_CANCELED.
	 */
	public static final int NO_RESULT = Activity.RESULT_FIRST_USER - 1;
	/**
	 * These ids are given to RequestTask as requestId and come back as the type argument of
	 * onItemInserted, which uses them to decide how to read the reply body.
	 */
	private static final int REQ_AUTH_TOKEN_ID = 200;
	private static final int REQ_HISTORY_LOAD_ID = 201;
	private static final int REQ_AUTH_USER_TOKEN = 202;
	private static final int REQ_TOKEN_AND_TOKEN_ID = 203;
	/**
	 * Working copy of the launch extras. Each callback adds or removes keys here, and
	 * finishWithError copies the whole bundle into the result intent.
	 */
	public Bundle extras;
	/**
	 * requestUserTokenAuth sets userToken and tempTokenId, and the REQ_AUTH_USER_TOKEN reply reads
	 * them back to save the pair and fill "tokenTempID".
	 */
	public String userToken, integrationAction, tempTokenId;
	public SplashBinding binding;

	public String[] requiredKeys = new String[] { "transaction", "identifier" };

	/**
	 * Strips from a result intent the keys used only while integrating, so the caller gets back
	 * result data alone; a missing key is simply skipped.
	 */
	public static void removeIntegrationExtras(Intent data) {
		if (data.hasExtra("integrating")) {
			data.removeExtra("integrating");
		}
		if (data.hasExtra("monto")) {
			data.removeExtra("monto");
		}

		if (data.hasExtra("pan")) {
			data.removeExtra("pan");
		}
		if (data.hasExtra("dateTime")) {
			data.removeExtra("dateTime");
		}
		if (data.hasExtra("isDevolucion")) {
			data.removeExtra("isDevolucion");
		}
		if (data.hasExtra("transactionIdType")) {
			data.removeExtra("transactionIdType");
		}
		if (data.hasExtra("transactionId")) {
			data.removeExtra("transactionId");
		}
		if (data.hasExtra("ticketJson")) {
			data.removeExtra("ticketJson");
		}
		if (data.hasExtra("showRemoveCard")) {
			data.removeExtra("showRemoveCard");
		}
		if (data.hasExtra("tokenTempID")) {
			data.removeExtra("tokenTempID");
		}
		if (data.hasExtra("usertoken")) {
			data.removeExtra("usertoken");
		}
		// A missing msi reads as -1 and a zero msi reads as 0, so both are removed; msi 3 stays in
		// the result.
		if (data.getIntExtra("msi", -1) <= 0) {
			data.removeExtra("msi");
		}
		if (data.hasExtra("hidePrinter")) {
			data.removeExtra("hidePrinter");
		}
		if (data.hasExtra("skipMailPrint")) {
			data.removeExtra("skipMailPrint");
		}
		if (data.hasExtra("skipSignatureAfterTries")) {
			data.removeExtra("skipSignatureAfterTries");
		}
		if (data.hasExtra("custommsipermissions")) {
			data.removeExtra("custommsipermissions");
		}
		if (data.hasExtra("customsellername")) {
			data.removeExtra("customsellername");
		}
		if (data.hasExtra("customkeyedpermissions")) {
			data.removeExtra("customkeyedpermissions");
		}
		if (data.hasExtra("devicetoken")) {
			data.removeExtra("devicetoken");
		}
		if (data.hasExtra("launchtimestamp")) {
			data.removeExtra("launchtimestamp");
		}
		if (data.hasExtra("cvm")) {
			data.removeExtra("cvm");
		}
		// "creditcard" is dropped only when "refunded" is present and false; "refunded" itself is
		// always removed once present.
		if (data.hasExtra("refunded")) {
			boolean value = data.getBooleanExtra("refunded", false);
			if (!value && data.getExtras().containsKey("creditcard")) {
				data.removeExtra("creditcard");
			}
			data.removeExtra("refunded");
		}
	}

	/**
	 * Metodo para validar si el parametro msi entregado desde afuera es
	 * validado contra las respuestas del servicio
	 * 
	 * @param monthsFromService
	 *            lista de meses recuperadas desde el servicio
	 * @param extras
	 *            parametros recibidos desde afuera
	 */
	public static boolean isMsiValid(@NonNull List<Q6Descriptor> monthsFromService, @NonNull Bundle extras) {
		boolean isValid = false;
		try {
			// A missing or zero msi means no installment plan was requested, so any service list
			// is accepted.
			int msi = extras.getInt("msi", 0);
			if (msi == 0) {
				return true;
			}
			String amount = extras.getString("amount");
			// Rounding mode 4 is HALF_UP: an amount of "99.995" becomes 100.00. A missing amount
			// makes the constructor throw, which lands in the catch below and returns false.
			BigDecimal quantity = (new BigDecimal(amount)).setScale(2, 4).add(BigDecimal.ZERO);
			// Only the first descriptor whose installment count equals msi is checked. For
			// example, with msi 3, minAmount 100.00 and amount 100.00, compareTo gives 0 and the
			// result is valid. If no descriptor matches, the result stays false.
			for (Q6Descriptor monthDescr : monthsFromService) {
				if (monthDescr.getInstallments() == msi) {
					if (monthDescr.getMinAmount().compareTo(quantity) <= 0) {
						isValid = true;
					}
					break;
				}
			}		
		} catch (Exception e) {
			// Any parse or lookup failure is logged and leaves isValid false, which rejects the
			// msi.
			CrashReporter.logException(e);
		}
		return isValid;
	}

	@Override
	public void onItemChanged(int adapterPosition) {
	}

	@Override
	public void onItemRemoved(int adapterPosition) {
		// Ends the flow with the ws_failure message and drops any ticket JSON gathered from a
		// history lookup.
		if (extras.containsKey("ticketJson")) {
			extras.remove("ticketJson");
		}
		finishWithError(getString(R.string.ws_failure));
	}

	@Override
	public void onItemInserted(int type, ApiResponse<?,?> apiResponse) {
		// Code 200 keeps the already chosen tempTokenId. Code 201 saves a new id pair and uses the
		// request's device id as "tokenTempID". Any other code is reported as an invalid token.
		if (type == REQ_TOKEN_AND_TOKEN_ID) {
			TokenNTokenResponse response = TokenNTokenResponse.class.cast(apiResponse.body);
			int responseCode = apiResponse.code;
			final String responseBusiness = response != null ? response.getBusinessName() : null;
			// When the reply carries no configuration, this list stays empty but is still stored
			// under "custommsipermissions".
			ArrayList<Q6Descriptor> msi = new ArrayList<>();
			if (responseCode == 200) {
				if (response.getMsiConfiguration() != null) {
					msi.addAll(response.getMsiConfiguration());
					if (!isMsiValid(msi, extras)) {
						finishWithError(getString(R.string.invalid_msi_parameter));
						return;
					}
				}
				extras.putString("tokenTempID", tempTokenId);
				extras.putString("launchtimestamp", Calendar.getInstance().getTime().toString());
				extras.putBoolean("integrating", true);
				extras.putString("integrationIntentAction", integrationAction);
				extras.putString("customsellername", responseBusiness);
				extras.putParcelableArrayList("custommsipermissions", msi);
				// Only a "venta" transaction continues to the main screen; every other transaction
				// value ends with refund_not_permited_token.
				if ("venta".equals(extras.getString("transaction"))) {
					Intent it = new Intent(this, RentetorMainActivity.class);
					it.putExtras(extras);
					startActivityForResult(it, 101);
				} else {
					finishWithError(getString(R.string.refund_not_permited_token));
				}
			} else if (responseCode == 201) {
				TokenNTokenRequest uTokenReq = TokenNTokenRequest.class.cast(apiResponse.request);
				final String token = uTokenReq.getUserToken();
				final String deviceToken = uTokenReq.getDeviceToken();
				final String deviceID = uTokenReq.getDeviceID();
				// A user token "abc" and device token "xyz" give the stored value "abc|xyz", kept
				// under the request's device id.
				final String idToken = String.format("%s|%s", token, deviceToken);
				SessionUtils.saveTokenId(getApplicationContext(), deviceID, idToken);
				final String businessName = responseBusiness;
				if (response.getMsiConfiguration() != null) {
					msi.addAll(response.getMsiConfiguration());
					if (!isMsiValid(msi, extras)) {
						finishWithError(getString(R.string.invalid_msi_parameter));
						return;
					}
				}
				extras.putString("tokenTempID", deviceID);
				extras.putString("launchtimestamp", Calendar.getInstance().getTime().toString());
				extras.putBoolean("integrating", true);
				extras.putString("integrationIntentAction", integrationAction);
				extras.putString("customsellername", businessName);
				extras.putParcelableArrayList("custommsipermissions", msi);
				if ("venta".equals(extras.getString("transaction"))) {
					Intent it = new Intent(this, RentetorMainActivity.class);
					it.putExtras(extras);
					startActivityForResult(it, 101);
				} else {
					finishWithError(getString(R.string.refund_not_permited_token));
				}
			} else {
				finishWithError(getString(R.string.tran_invalid_token));
			}

		} else if (type == REQ_AUTH_TOKEN_ID) {
			// Any HTTP code other than 200 ends the flow before the body is read.
			if (apiResponse.code != 200) {
				finishWithError(getString(R.string.ws_failure));
				return;
			}
			AuthPINResponse response = AuthPINResponse.class.cast(apiResponse.body);
			int status = response.getStatus();
			if (status == 1) {
				extras.putBoolean("integrating", true);
				extras.putString("integrationIntentAction", integrationAction);
				// The PIN is removed so it is not forwarded to the next screen or returned in a
				// result.
				extras.remove("pin");
				List<Q6Descriptor> meses = response.getMsiConfiguration();
				if (meses != null) {
					// The months are saved to preferences before validation, so they stay stored
					// even when the caller's msi is then rejected.
					RenteTorPreferences.setMeses(this, meses);
					if (!isMsiValid(meses, extras)) {
						extras.remove("ticketJson");
						finishWithError(getString(R.string.invalid_msi_parameter));
						return;
					}
				}
				ImageUploadScheduler.applyUploadSettings(this,response);
				RenteTorPreferences.setBaseFee(this, response.getBaseFee());
				if ("devolucion".equals(extras.getString("transaction"))) {
					// The caller supplies "transactionid" in lowercase, and the value is copied
					// under "transactionId" for the ticket-detail screen.
					extras.putString("transactionId", extras.getString("transactionid"));
					Intent it = new Intent(this, LegacyTicketDetailActivity.class);
					it.putExtras(extras);
					startActivityForResult(it, 101);
				} else {
					Intent it = new Intent(this, RentetorMainActivity.class);
					it.putExtras(extras);
					startActivityForResult(it, 101);
				}
			} else {
				extras.remove("ticketJson");
				finishWithError(response.getStatusInfo());
			}

		} else if (type == REQ_HISTORY_LOAD_ID) {
			HistoryEntry tran = HistoryEntry.class.cast(apiResponse.body);
			// The reply counts as a found transaction only when the code is 200 and both the body
			// and its amount are present. Otherwise the flow ends with tran_no_existe.
			if (apiResponse.code == 200 && tran != null && tran.getAmount() != null) {
				ResponseFields fields = tran.getResponseFields();
				if (fields.getTranUrl() != null) {
					// The response fields are serialized as JSON so the later screens receive the
					// ticket. Authentication then uses the caller's user token when one was given,
					// and the stored PIN otherwise.
					extras.putString("ticketJson", (new Gson()).toJson(fields));
					if (extras.containsKey("usertoken")) {
						requestUserTokenAuth(extras.getString("usertoken"));
					} else {
						sendPinAuthRequest();
					}
				} else {
					finishWithError(getString(R.string.tran_cant_refund));
				}
			} else {
				finishWithError(getString(R.string.tran_no_existe));
			}
		} else if (type == REQ_AUTH_USER_TOKEN) {
			AuthUserTokenResponse response = AuthUserTokenResponse.class.cast(apiResponse.body);
			if (apiResponse.code == 200) {
				if (response.getStatus() == 1) {
					List<LegacyQ6Descriptor> legacyQ6 = response.getQ6();
					// A reply without a legacy list skips the preference writes, the msi
					// validation and "custommsipermissions", and goes straight to the launch step.
					if (legacyQ6 != null) {
						List<Q6Descriptor> meses = Q6Descriptor.transformLegacyQ6Model(legacyQ6);
						RenteTorPreferences.setMeses(this, meses);
						RenteTorPreferences.setBaseFee(this, response.getBaseFee());
						if (!isMsiValid(meses, extras)) {
							finishWithError(getString(R.string.invalid_msi_parameter));
							return;
						} else {
							extras.putParcelableArrayList("custommsipermissions", new ArrayList<>(meses));
						}
					}
					extras.putString("tokenTempID", tempTokenId);
					// Unlike the other branches, the launch timestamp here comes from the server's
					// date rather than the local clock.
					extras.putString("launchtimestamp", response.getDate());
					extras.putBoolean("integrating", true);
					extras.putString("integrationIntentAction", integrationAction);
					// The pair is stored only after the server has accepted it, so
					// requestUserTokenAuth can look the id up again for the same token.
					SessionUtils.saveTokenId(getApplicationContext(), tempTokenId, userToken);
					if ("devolucion".equals(extras.getString("transaction"))) {
						extras.putString("transactionId", extras.getString("transactionid"));
						Intent it = new Intent(this, LegacyTicketDetailActivity.class);
						it.putExtras(extras);
						startActivityForResult(it, 101);
					} else {
						Intent it = new Intent(this, RentetorMainActivity.class);
						it.putExtras(extras);
						startActivityForResult(it, 101);
					}
				} else {
					finishWithError(getString(R.string.tran_invalid_token));
				}
			} else {
				finishWithError(getString(R.string.ws_failure));
			}
		}

	}

	@Override
	public void onItemMoved(int adapterPosition) {
		// Handled exactly like onItemRemoved: the flow ends with ws_failure.
		if (extras.containsKey("ticketJson")) {
			extras.remove("ticketJson");
		}
		finishWithError(getString(R.string.ws_failure));
	}

	@Override
	public void onSelectionChanged(int selectedItems) {
	}

	/**
	 * Builds the PIN request from the caller's "pin" extra, the device token, the NFC capability
	 * and app details, then sends it as REQ_AUTH_TOKEN_ID so the reply reaches the PIN branch of
	 * onItemInserted.
	 */
	public final void sendPinAuthRequest() {
		AnalyticsLogger.instance.tracker.logEvent("integration_legacy_pin",null);
		Context appContext = getApplicationContext();
		AuthPINRequest authReq = new AuthPINRequest();
		authReq.setDeviceCapabilities(NfcUtils.hasNfc(this));
		authReq.setPin(extras.getString("pin"));
		authReq.setDeviceID(SessionUtils.getDeviceToken(appContext));
		authReq.setOsType("ANDROID");
		authReq.setAppVersion("4.2.8");
		authReq.setClientInfo(AppConfig.deviceInfo);
		final String pushIdKey = "rentetor_firebase_id";
		String pushId;
		// The push id is attached only when one has been saved in the user preferences; otherwise
		// the field is left unset.
		if ((pushId = appContext.getSharedPreferences("RenteTorUserPref", Context.MODE_PRIVATE).getString(pushIdKey, null)) != null) {
			authReq.setPushID(pushId);
		}
		RequestTask.Builder authBuilder = new RequestTask.Builder<>();
		authBuilder.listener = this;
		authBuilder.httpMethod = 1;
		authBuilder.requestClass = AuthPINRequest.class;
		authBuilder.responseClass = AuthPINResponse.class;
		authBuilder.url = ApiEndpoints.AUTH_PIN;
		authBuilder.requestId = REQ_AUTH_TOKEN_ID;
		authBuilder.requestData = authReq;
		authBuilder.build().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reuses the id already stored for this token if there is one, and otherwise generates a new
	 * id. Both values are kept in fields for the REQ_AUTH_USER_TOKEN reply.
	 */
	public final void requestUserTokenAuth(String token) {
		AnalyticsLogger.instance.logIntegrationUserToken(false,false);
		tempTokenId = SessionUtils.getTokenId(getApplicationContext(), token);
		userToken = token;
		if (tempTokenId == null) {
			tempTokenId = SessionUtils.generateToken();
		}
		AuthUserTokenRequest authReq = new AuthUserTokenRequest();
		authReq.setToken(token);
		authReq.setId(tempTokenId);
		RequestTask.Builder authBuilder = new RequestTask.Builder<>();
		authBuilder.httpMethod = 1;
		authBuilder.url = ApiEndpoints.AUTH_USER_TOKEN;
		authBuilder.requestData = authReq;
		authBuilder.requestClass = AuthUserTokenRequest.class;
		authBuilder.responseClass = AuthUserTokenResponse.class;
		authBuilder.listener = this;
		authBuilder.requestId = REQ_AUTH_USER_TOKEN;
		authBuilder.build().execute();
	}

	/**
	 * Returns RESULT_CANCELED with the current extras plus "result"="error" and the message. Keys
	 * whose string form is blank are dropped, and so are the internal token and ticket keys.
	 */
	public final void finishWithError(String statusinfo) {
		extras.putString("result", "error");
		extras.putString("statusinfo", statusinfo);
		Intent data = new Intent();
		data.putExtras(extras);
		data.removeExtra("isDevolucion");
		// getExtras returns a copy, so removing keys from data inside the loop does not disturb
		// the iteration. A null value stringifies to "null" and is therefore kept.
		for (String key : data.getExtras().keySet()) {
			Object value = data.getExtras().get(key);
			if (String.valueOf(value).trim().length() == 0) {
				data.removeExtra(key);
			}
		}
		data.removeExtra("ticketJson");
		data.removeExtra("integrating");
		data.removeExtra("tokenTempID");
		data.removeExtra("usertoken");
		data.removeExtra("devicetoken");
		setResult(Activity.RESULT_CANCELED, data);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the launched screen returns, with any request or result code, is reported to
		// the caller as RESULT_OK. A missing data intent becomes an empty one.
		if (data == null) {
			data = new Intent();
		}
		removeIntegrationExtras(data);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/** Runs once Play services are available: validates the extras and sends the request. */
	public Function0<Object> onServicesReady() {
		return new ActivityTask(this);
	}

	/** Runs when Play services are missing, with the resolvable error code or null. */
	public Function1<Object, Object> onServicesError() {
		return new PlayServicesErrorHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getCallingActivity is null when the activity was not started for result, and then it
		// closes without setting any result.
		final ComponentName componentName = getCallingActivity();
		if (componentName == null) {
			finish();
			return;
		}
		binding = SplashBinding.inflate(getLayoutInflater());
		setContentView(binding.rootView);
		SplashUtils.applySplashColors(this);
		SignalStrengthMonitor.getInstance(getApplicationContext());
		TransactionRepository.clearAll(getApplicationContext());
		AppConfig.init(getApplicationContext());
		extras = getIntent().getExtras();
		integrationAction = getIntent().getAction();
		if (extras == null) {
			extras = new Bundle();
		}
		boolean modifiedSkin = false;
		// The loop runs over a copy of the key set because keys are removed from extras inside it.
		// Null or whitespace-only values are discarded.
		for (String keySet : new ArrayList<>(extras.keySet())) {
			if (extras.containsKey(keySet)) {
				Object value = extras.get(keySet);
				if (value == null || value.toString().trim().length() < 1) {
					extras.remove(keySet);
				} else {

					// The "3pID" value "bpfrontdesk" switches the splash image.
					if ("3pID".equals(keySet) && "bpfrontdesk".equals(value)) {
						binding.imageView.setImageResource(R.drawable.ic_splach_brio);
						modifiedSkin = true;
					}
				}

			}
		}
		if (!modifiedSkin) {
			SplashUtils.applySplashColors(this);
		}
		// These keys are removed from the caller's input because they are filled only from server
		// replies in onItemInserted.
		extras.remove("customkeyedpermissions");
		extras.remove("custommsipermissions");
		// Without a caller-supplied user token, the app needs a non-empty saved token and a saved
		// PIN; otherwise the flow ends with application_not_registered_error.
		if (!extras.containsKey("usertoken")) {
			String token = RenteTorPreferences.getToken(this);
			boolean hasPIN = RenteTorPreferences.isPinSaved(this);
			boolean validToken = token.length() > 0 && hasPIN;
			if (!validToken) {
				finishWithError(getString(R.string.application_not_registered_error));
				return;
			}
		}
		Function0<Object> onSuccess = onServicesReady();
		Function1<Object, Object> onFailure = onServicesError();
		Context context = this;
		// These checks throw if any argument is null; all three are set just above.
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
		Intrinsics.checkNotNullParameter(onFailure, "onFailure");

		Object lock = GoogleApiAvailability.class;
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int code = availability.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

		// Zero runs onSuccess. A nonzero code for which availability.isUserResolvableError is true reaches onFailure
		// with that code; any other code passes null.
		if (code == 0) {
			onSuccess.invoke();
		}
		else if (availability.isUserResolvableError(code)) {
			Integer codeObj = code;
			onFailure.invoke(codeObj);
		}
		else {
			onFailure.invoke(null);
		}
	}

}
