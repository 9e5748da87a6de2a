/*
 * Drives a support screen: builds its view binding by hand, shows the app and OS versions, and
 * wires buttons to phone, web, messaging-app and store-rating contact paths, plus a card reader
 * diagnostic. Reader connection state arrives through onBegin and onEnd, and it gates the
 * diagnostic button and onRange. A diagnostic runs in a fixed order: a click passes the permission
 * check, startDiagnostic shows a progress dialog and asks the reader manager for data, and
 * onExtras or onRange closes that dialog. A headset receiver is registered in onResume and
 * unregistered in onPause. Hidden long-press targets toggle debug settings, and a confirmed dialog
 * tagged 92001 wipes local data and restarts the wizard.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.reader.RenteTorHeadsetListener;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.wizard.WizardBaseActivity;
import com.uxcam.UXCam;

import app.binding.DetailPanelBinding;

import app.rentetor.reader.PaymentReaderManager;
import app.callback.CallbackUtil;
import app.callback.LifecycleCallback2;
import app.callback.ResultCallback;
import app.callbacks.CrashReporter;
import app.callbacks.StatusListener;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog2.Toasts;
import app.history.TransactionRepository;
import app.rate.PlayStoreOpener;
import app.util2.AppConfig;
import app.util2.AppDataCleaner;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.PermissionDialog;
import app.util2.PromoHelper;
import app.util2.DataUtils;

import app.config.FeatureFlags;
import timber.log.Timber;
import app.lordatra.LordatraDetector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SupportFragment extends BindingFragment implements
        View.OnClickListener, View.OnLongClickListener,
        ResultCallback, LifecycleCallback2, DialogResultListener
{
	/**
	 * Assigned only in createBinding; onViewCreated and every click handler dereference it, so it
	 * must exist before they run.
	 */
	public DetailPanelBinding binding;

	/**
	 * Set true by onEnd and false by onBegin; a diagnostic can start only while it is true, and
	 * onRange ignores events while it is false.
	 */
	public boolean readerConnected = false;
	/**
	 * The progress dialog of a running diagnostic, or null when none is showing; each path that
	 * closes it also clears it, except onExtras.
	 */
	public ProgressMessageDialog diagnosticDialog;
	public Context appContext;
	public Activity activity;
	public RenteTorHeadsetListener headsetListener;
	public PaymentReaderManager readerManager;
	public PermissionDialog permissionChecker;
	/**
	 * Pairs registration in onResume with removal in onPause so the receiver is never unregistered
	 * twice or registered while already active.
	 */
	public boolean headsetReceiverRegistered;

	@Override
	public void onCode(int code) {
		// Hands the code to CallbackUtil with this fragment as the target.
		CallbackUtil.dispatch(this, code);
	}

	@Override
	public void onCount(int count) {}

	@Override
	public void onList(@NonNull List<String> listor) {}

	@Override
	public void onResult(boolean isSuccessful, String message) {}

	@Override
	public void onFailure(int errorCode, @Nullable Exception exception) {
	}

	@Override
	public void onIndex(int index) {}

	@Override
	public void onState(int state) {}

	@Override
	public void onMessage(int code, String message) {}

	@Override
	public void onDetail(int code, String message, String source) {}

	@Override
	public void onStatus(int code) {
	}

	@Override
	public void onError(int error) {}

	@Override
	public void onOption(int option) {}

	@Override
	public void onMetadata(Map<String, Object> metadata, Map<String, Object> details) {
	}

	@Override
	public void onWarning(int warn) {}

	@Override
	public void onProgress(int value) {
	}

	@Override
	public void onRange(int flags, int range) {
		// While no reader is connected, every range event just closes any pending diagnostic
		// dialog.
		if(!readerConnected) {
			if(diagnosticDialog != null) {
				diagnosticDialog.dismissAllowingStateLoss();
				diagnosticDialog = null;
			}
			return;
		}

		// Only flags value 2 is handled: it ends the diagnostic and shows a generic reader
		// connection error; other values do nothing.
		switch(flags) {
			case 2: {
				if(diagnosticDialog != null) {
					diagnosticDialog.dismissAllowingStateLoss();
					diagnosticDialog = null;
				}
				Toasts.showToastResId(appContext,
						R.string.error_reader_connection_generic, 1);
			} break;
		}
	}

	@Override
	public void onDialogCancel(BaseDialogFragment dialog, Object result) {
	}

	@Override
	public void onBegin() {
		// Disconnection hides and disables the diagnostic button and closes any open diagnostic,
		// because its result can no longer arrive.
		readerConnected = false;
		binding.buttonOne.setEnabled(false);
		binding.buttonOne.setTextColor(getResources().getColor(R.color.gray_default));
		binding.buttonOne.setVisibility(View.GONE);
		if(diagnosticDialog != null) {
			diagnosticDialog.dismissAllowingStateLoss();
			diagnosticDialog = null;
		}
	}

	@Override
	public void onEnd() {
		// Re-enables the button but leaves its visibility unchanged; after onBegin it stays hidden
		// until the long-press on buttonFour shows it again.
		readerConnected = true;
		binding.buttonOne.setEnabled(true);
		binding.buttonOne.setTextColor(getResources().getColor(R.color.azul_rentetor));
	}

	/**
	 * The dialog is stored and shown before the reader request, so the callbacks that dismiss it
	 * can find it; it is not cancelable, so it stays until onExtras or onRange closes it.
	 */
	public final void startDiagnostic() {
		diagnosticDialog = ProgressMessageDialog.newInstance(R.string.diagnosticando);
		diagnosticDialog.setCancelable(false);
		DialogUtils.showDialog(getFragmentManager(),
				diagnosticDialog, "dialog");
		readerManager.notifyEvent(2, null);
	}

	@Override
	public void onExtras(int extras, Map<String, Object> results) {
		// Builds the result text from the reader type: 2 adds serial, firmware and an optional
		// battery line; 1 adds only the serial; other types accepted by isReaderType use a
		// separate serial key. A missing key prints as null, and an unmatched type yields an empty
		// message that is still shown.
		if(diagnosticDialog != null) {
			diagnosticDialog.dismissAllowingStateLoss();
		}
		String diagnosticMsn = "";
		if(extras == 2) {
			diagnosticMsn += "Lector de chip y banda" +
					"\n\nSN: " + results.get("serial-number") +
					"\n\nVersión del Firmware: " + results.get("firmware-version");
		if(results.containsKey("battery-level"))
			diagnosticMsn += "\nBatería restante: " + results.get("battery-level") + "%";
		}else if(extras == 1) {
			diagnosticMsn += "Lector de banda" +
					"\n\nSN: " + results.get("serial-number") + "";
		}else if(PaymentReaderManager.isReaderType(extras)) {
			diagnosticMsn += "Lector Bluetooth (chip y banda)" +
					"\n\nSN: " + results.get("fserial-number") +
					"\n\nVersión del Firmware: " + results.get("firmware-version");
			if (results.containsKey("battery-level"))
				diagnosticMsn += "\nBatería restante: " + results.get("battery-level");
		}

		// The result appears in a message dialog under the same "dialog" tag the progress dialog
		// used.
		DialogUtils.showDialog(getFragmentManager(), MessageDialog.createTextMessageWithCallback(
				diagnosticMsn, R.string.dialog_tu_lector_title, 0, null,
				R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");

	}

	@Override
	public void onDialogResult(BaseDialogFragment dialog, Object result) {
		// Clears preferences, stored transactions and the promo cache before starting the wizard,
		// then finishes the host; the fade transition is applied after both the start and the
		// finish.
		if(dialog.dialogTag == 92001) {
			AppDataCleaner.clearAllPreferences(appContext);
			TransactionRepository.clearAll(appContext);
			PromoHelper.clearPromoCache(appContext);
			startActivity(new Intent(activity, WizardBaseActivity.class));
			activity.overridePendingTransition(androidx.appcompat.R.anim.abc_fade_in,
					androidx.appcompat.R.anim.abc_fade_out);
			activity.finish();
			activity.overridePendingTransition(androidx.appcompat.R.anim.abc_fade_in,
					androidx.appcompat.R.anim.abc_fade_out);
		}
	}

	@Override
	public ViewBinding createBinding() {
		// Inflates without a parent, then looks up each required view in turn, storing its id in
		// id first so that a failed lookup leaves the id of the first missing view.
		final View rootView = getLayoutInflater().inflate(R.layout.fragment_soporte, null, false);
		int id = R.id.imgViewSupportBilly;
		final ImageView bilImg = ViewBindings.findChildViewById(rootView, id);
		if (bilImg != null) {
			id = R.id.semiCircle;
			final ImageView semiCircleImg = ViewBindings.findChildViewById(rootView, id);
			if (semiCircleImg != null) {
				id = R.id.soporteTextViewAndroidVersion;
				final TextView androidVerTxt = ViewBindings.findChildViewById(rootView, id);
				if (androidVerTxt != null) {
					id = R.id.soporteTextViewAppVersion;
					final TextView appVerTxt = ViewBindings.findChildViewById(rootView, id);
					if (appVerTxt != null) {
						id = R.id.supportButtonDiagnostico;
						final Button diagnosticoBtn = ViewBindings.findChildViewById(rootView, id);
						if (diagnosticoBtn != null) {
							id = R.id.supportButtonMessenger;
							final Button msjBtn = ViewBindings.findChildViewById(rootView, id);
							if (msjBtn != null) {
								id = R.id.support_button_rate_app;
								final Button rateAppBtn = ViewBindings.findChildViewById(rootView, id);
								if (rateAppBtn != null) {
									id = R.id.supportButtonSoporteOnline;
									final Button soporteOnlineBtn = ViewBindings.findChildViewById(
											rootView, id);
									if (soporteOnlineBtn != null) {
										id = R.id.supportButtonSoporteTelefonico;
										final Button soporteTelfBtn = ViewBindings.findChildViewById(
												rootView, id);
										if (soporteTelfBtn != null) {
											id = R.id.supportButtonWhatsapp;
											final Button whatsappBtn = ViewBindings
													.findChildViewById(rootView, id);
											if (whatsappBtn != null) {
												// The Android logo is looked up without touching id
												// or checking for null, so it is optional and may
												// reach the binding as null.
												final ImageView andlogo = ViewBindings
														.findChildViewById(rootView,
																R.id.supportImgAndroidLogo);
												id = R.id.supportImgRentetorLogo;
												final ImageView bpLog = ViewBindings
														.findChildViewById(rootView, id);
												if (bpLog != null) {
													binding = new DetailPanelBinding(
															(LinearLayout)rootView, bilImg,
															semiCircleImg, androidVerTxt,
															appVerTxt, diagnosticoBtn, msjBtn,
															rateAppBtn, soporteOnlineBtn,
															soporteTelfBtn, whatsappBtn,
															andlogo, bpLog);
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
		}
		// Example: if the rate button is absent, id still holds support_button_rate_app, and the
		// exception names that resource.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// A host that implements StatusListener receives setVolume(4) as soon as the fragment
		// attaches.
		if(context instanceof StatusListener) {
			((StatusListener)context).setVolume(4);
		}
		// The application context is kept for receivers, preferences and toasts; the activity
		// reference serves navigation and dialogs.
		appContext = context.getApplicationContext();
		activity = getActivity();
	}

	@Override
	public void onClick(View view) {
		// Each button is matched by identity, and every external intent is checked with
		// resolveActivity before startActivity, which would throw if no app handled it.
		PackageManager packMan = appContext.getPackageManager();
		if(view == binding.buttonFive) {
			// ACTION_DIAL only opens the dialer with the number filled in; without a dialer, the
			// number is shown in a dialog.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:8005550100"));
			if(intent.resolveActivity(packMan) != null) {
				startActivity(intent);
			}else {
				MessageDialog dialog = MessageDialog.createTextMessage(getString(
						R.string.contact_us_to_number, "800 5550 100"),
						R.style.Rentetor_Material_Dialog_Theme_Light);
				DialogUtils.showDialog(getFragmentManager(),
						dialog, "dialog");
			}
		}else if(view == binding.buttonFour) {
			FragmentActivity fragmentActivity = getActivity();
			if(fragmentActivity != null) {
				DataUtils.openUrl(fragmentActivity,
						"https://support.example");
			}
		}else if(view == binding.buttonTwo) {
			// Tries the main messaging app package, then the lite package, and finally opens the
			// same web address in a browser through DataUtils.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://www.messenger.com/t/examplesupport"));
			intent.setPackage("com.facebook.orca");
			if(intent.resolveActivity(packMan) != null) {
				startActivity(intent);
			}else {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("fb-messenger-lite://user/100000000000000"));
				intent.setPackage("com.facebook.mlite");
				if(intent.resolveActivity(packMan) != null) {
					startActivity(intent);
				}else {
					FragmentActivity fragmentActivity = getActivity();
					if(fragmentActivity != null) {
						DataUtils.openUrl(fragmentActivity,
								"https://www.messenger.com/t/examplesupport");
					}
				}
			}
		}else if(view == binding.buttonSix) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String supportNumber ="+5215555550100";
				// The greeting is URL-encoded as UTF-8 so that spaces and accents survive in the
				// query; without the target app installed, a dialog shows the number instead.
				String httpUrl =
						String.format(Locale.US,
								"https://api.whatsapp.com/send?phone=%s&text=%s",
								supportNumber,
								URLEncoder.encode(getString(R.string.hello_bp_team), "UTF-8"));
				intent.setPackage("com.whatsapp");
				intent.setData(Uri.parse(httpUrl));
				if(intent.resolveActivity(packMan) != null){
					startActivity(intent);
				}else{
					MessageDialog dialog = MessageDialog.createTextMessageWithCallback(getString(
							R.string.send_whatsapp_no_installation, "(+521) 55 5555 0100"),
							R.string.whatsapp_send_us_a_message, R.string.aceptar_caps, null,
							R.style.Rentetor_Material_Dialog_Theme_Light);
					DialogUtils.showDialog(getFragmentManager(),
							dialog, "dialog");
				}
			} catch (UnsupportedEncodingException e) {
				Timber.e("Error! %s", e.getMessage());
				CrashReporter.logException(e);
			}
		}else if(view == binding.buttonOne) {
			// When requestFromFragment returns false, the diagnostic can still start later from
			// onRequestPermissionsResult with request code 900.
			if(readerConnected && permissionChecker.requestFromFragment(this)) {
				startDiagnostic();
			}
		}else if(view == binding.buttonThree) {
			PlayStoreOpener.openPlayStore(appContext);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Reveals the diagnostic button and, if the reader manager holds session data of type 4,
		// shows it through onExtras without starting a new reader request.
		if(view == binding.buttonFour) {
			binding.buttonOne.setVisibility(View.VISIBLE);
			Map<String, Object> readerInfo = readerManager.getSessionData(4);
			if(readerInfo != null)
				onExtras(4, readerInfo);
		}else if(view == binding.imageOne) {
			SharedPreferences prefs = appContext.
					getSharedPreferences("rentetor_preferences",Context.MODE_PRIVATE);
			// Reads the current value with a default of true and inverts it; for example, with no
			// stored key it reads true, saves false and shows the disabled toast.
			boolean toggle = !prefs.getBoolean("com.rentetor.rentetor.ASYNC_TX_IMG_UPLOAD_ENABLED_KEY",
					true); // latest value
			Toasts.showToastResId(appContext, (toggle)?
							R.string.toast_async_images_enabled :
							R.string.toast_async_images_disabled,
						1);
			RenteTorPreferences.setAsyncTxImgUploadEnabled(appContext, toggle);
			// After saving, asks BPApplication to apply the new upload setting.
			BPApplication.asyncImageOverrideUpload(appContext);
		}else if(view == binding.image) {
			// Only reports the current state; nothing is changed.
			boolean toggle = LordatraDetector.isLordatraActive(appContext);
			Toasts.showToastResId(appContext, (toggle)?
							R.string.debug_toast_lordatra_enabled :
							R.string.debug_toast_lordatra_disabled,
						1);
		}else if(view == binding.optionalImage) {
			// Toggles by presence: an existing key is removed, a missing one is written as true;
			// the toast appears only if isFluxEnabled reports true afterward.
			if(FeatureFlags.store.prefs.contains("flux_qr_payments_enabled")) {
				FeatureFlags.store.prefs.edit().remove("flux_qr_payments_enabled").apply();
			}else {
				FeatureFlags.store.prefs.edit().putBoolean("flux_qr_payments_enabled", true).apply();
			}
			if(FeatureFlags.isFluxEnabled()) {
				Toasts.showToastResId(appContext, R.string.flag_flux_enabled,
						1);
			}
		}
		// Returning true consumes every long-press, so no click also fires for the same touch.
		return true;
	}

	@Override
	public void onPause() {
		final Context appContext = this.appContext;
		// Unregisters only when onResume actually registered the receiver.
		if(headsetReceiverRegistered) {
			appContext.unregisterReceiver(headsetListener);
			headsetReceiverRegistered = false;
		}
		super.onPause();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The version label is a fixed string, not read from package info.
		binding.textTwo.setText(String.format("%s - %s", "4.2.8",
				"Elphrona"));
		binding.textOne.setText(Build.VERSION.RELEASE);
		appContext = activity.getApplicationContext();
		UXCam.logEvent("SoporteFragment");
		// The reader manager receives this fragment as its callback target, which is how onBegin,
		// onEnd, onExtras and onRange are reached.
		readerManager = PaymentReaderManager.getOrCreate(this, appContext);
		Drawable blueArc = getResources().getDrawable(R.drawable.half_circle_blue);
		binding.imageTwo.setImageDrawable(blueArc);
		// Drawable levels run from 0 to 10000, so 5000 sets the arc to its midpoint.
		blueArc.setLevel(5000);
		binding.buttonFour.setOnClickListener(this);
		binding.buttonFour.setOnLongClickListener(this);
		binding.imageOne.setOnLongClickListener(this);
		binding.image.setOnLongClickListener(this);
		binding.optionalImage.setOnLongClickListener(this);
		binding.buttonOne.setOnClickListener(this);
		binding.buttonFive.setOnClickListener(this);
		binding.buttonTwo.setOnClickListener(this);
		binding.buttonSix.setOnClickListener(this);
		// The rate button gets a listener and becomes visible only when the flag is on and the app
		// is not yet rated; otherwise it keeps its layout state.
		if(FeatureFlags.isRateAppEnabled() && !RenteTorPreferences.isAppRated(appContext)) {
			binding.buttonThree.setVisibility(View.VISIBLE);
			binding.buttonThree.setOnClickListener(this);
		}
		// Request code 900 must match the check in onRequestPermissionsResult for the diagnostic
		// to start after permission is granted.
		permissionChecker = PermissionDialog.newAudioRequest(900);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Starts only when both the request code matches and the checker accepts the result.
		if(requestCode == 900 &&
				permissionChecker.onRequestResult(requestCode, activity)) {
			startDiagnostic();
		}
	}

	@Override public void onResume() {
		super.onResume();
		// A new listener is created on every resume; the flag blocks a second registration, and
		// both filters deliver to the same receiver.
		headsetListener = RenteTorHeadsetListener.create(this);
		final Context appContext = this.appContext;
		if(headsetReceiverRegistered == false) {
			appContext.registerReceiver(headsetListener,
					new IntentFilter(Intent.ACTION_HEADSET_PLUG));
			appContext.registerReceiver(headsetListener,
					new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
			headsetReceiverRegistered = true;
		}
		// AppConfig is initialized again on each resume with the application context.
		AppConfig.init(appContext);
	}
}
