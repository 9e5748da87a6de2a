/*
 * Drives a reader calibration screen in two phases: a connection phase that walks the ipcSDKs
 * resource array, giving each entry three attempts through advanceAttempt, and a reading phase
 * that walks sdkNames through advanceSdk, recording in detectedSdks each entry that reports
 * metadata. Reader callbacks (onRange, onExtras, onFailure, onMetadata) move these loops forward,
 * and each move to a new entry saves it under "ipc_sdk_pref" in "RenteTorPref" before the next
 * runnable is posted on a main-thread handler. onBegin and onEnd switch the view flippers and arm
 * countdown timers, and canStart, set in onEnd, gates the retry. The run ends in dialogs whose
 * tags 92001, 92002 and 92003 onDialogResult maps to a retry, a cancelled finish or a successful
 * finish of the host activity.
 */
package com.rentetor.rentetor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.CalibrateActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.reader.RenteTorHeadsetListener;

import app.account.CalibrateViewFactory;
import app.account.CalibrationCountdownTimer;
import app.binding.ImageTextBinding;
import app.binding.ProgressSwitcherBinding;
import app.binding.ProgressTextBinding;
import app.binding.ViewFlipperBinding;

import app.callback.LifecycleCallback2;
import app.callback.ResultCallback;

import app.callbacks.CrashReporter;
import app.callbacks.DispatchRunnable;
import app.callbacks.DispatchRunnable2;
import app.callbacks.TaskRunnable;

import app.dialog.BaseDialogFragment;
import app.dialog.CountdownDialog;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;

import app.rentetor.reader.PaymentReaderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.AppConfig;
import app.util2.BindingFragment;
import app.util2.DialogUtils;

public class CalibrateFragment
	extends BindingFragment
	implements ResultCallback, LifecycleCallback2, DialogResultListener
{
	/**
	 * Attempts per ipcSdks entry in advanceAttempt; it also scales the progress maximum, so four
	 * entries give 12 ticks.
	 */
	private static final int MODE_TICK_COUNT = 3;

	public static final int DEFAULT_INDEX = 0;

	/**
	 * Switches only when the index lies in 0..childCount-1 and differs from the displayed child,
	 * so a null animator or an out-of-range index is ignored and the current child is left as it
	 * is.
	 */
	public static void showChild(ViewAnimator swName, int id) {
		if ( swName != null && swName.getChildCount() > id ) {
			if ( id < 0 ) return;
			if ( swName.getDisplayedChild() != id ) {
				swName.setDisplayedChild(id);
			}
		}
	}


	public Context appContext;
	public Activity hostActivity;
	public Handler handler;

	public ViewFlipperBinding binding4;
	public ProgressSwitcherBinding progressBinding;
	public ProgressTextBinding readingBinding;
	public ImageTextBinding stepBinding;

	public PaymentReaderManager presenter;

	/**
	 * Loaded from R.array.ipcSDKs in onViewCreated and indexed by sdkIndex during the connection
	 * phase.
	 */
	public String[] ipcSdks;
	/**
	 * Indexed by resultIndex in the reading phase; the reading countdown's onFinish reads element
	 * 0, so the list must hold at least one entry by then.
	 */
	public List<String> sdkNames;
	/**
	 * Position in ipcSdks; advanceAttempt moves it forward after every third attempt.
	 */
	public int sdkIndex;
	public int resultIndex;
	public String currentSdk;
	/**
	 * Taken from the first onExtras map and kept afterwards; passed to startTestTransaction.
	 */
	public String serialNumber;
	/**
	 * Tally of onExtras successes per ipcSdks entry, indexed by sdkIndex, so it needs at least
	 * ipcSdks.length slots.
	 */
	public int[] successCounts;
	public int attemptCount;
	/**
	 * Entries that produced metadata; the last one added becomes the saved reader setting.
	 */
	public List<String> detectedSdks;

	public RenteTorHeadsetListener headsetReceiver;
	public CountDownTimer countdownTimer;
	public CountDownTimer readingTimer;

	/**
	 * Dialog shown by advanceSdk; dismissDialog clears it only once it has a fragment manager.
	 */
	public DialogFragment currentDialog;

	public boolean isAlternateFlow;
	/**
	 * True from the end of the reading countdown until advanceSdk passes the last entry; while
	 * set, onBegin leaves the flippers alone and onEnd only shows a progress child.
	 */
	public boolean isCalibrating;
	public boolean canStart;

	/**
	 * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
	 * registered, because onPause and onStop both try to unregister.
	 */
	public boolean receiverRegistered;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Receivers and preferences later go through the application context rather than the
		// activity.
		this.appContext = context.getApplicationContext();
		this.hostActivity = getActivity();
	}

	@Override
	public ViewBinding createBinding() {
		View view = getLayoutInflater().inflate(R.layout.fragment_calibrate, null, false);
		// missingId always names the view about to be looked up, so whichever lookup returns null,
		// the NullPointerException thrown at the end reports that view's resource name.
		int missingId = R.id.flipperCalibrateConnectionProgress;
		ViewFlipper connectionFlipper = (ViewFlipper) ViewBindings.findChildViewById(view,
			R.id.flipperCalibrateConnectionProgress);
		if ( connectionFlipper != null ) {
			missingId = R.id.flipperCalibrateReadingProgress;
			ViewFlipper readingFlipper = (ViewFlipper) ViewBindings.findChildViewById(view,
				R.id.flipperCalibrateReadingProgress);
			if ( readingFlipper != null ) {
				LinearLayout rootLayout = (LinearLayout) view;
				TextView connectText = (TextView) ViewBindings.findChildViewById(view, R.id.txtCalibrateConectar);
				if ( connectText != null ) {
					TextView disclaimerText = (TextView) ViewBindings.findChildViewById(view, R.id.txtCalibrateDisclaimer);
					if ( disclaimerText != null ) {
						TextView ticTacText = (TextView) ViewBindings.findChildViewById(view, R.id.txtCalibrateTicTac);
						if ( ticTacText != null ) {
							ViewFlipper warningsFlipper = (ViewFlipper) ViewBindings.findChildViewById(view,
								R.id.vFlipperCalibrateWarnings);
							if ( warningsFlipper != null ) {
								// binding4 is the binding handed back to the base class; the three
								// bindings built below look up their views in the same root
								// layout.
								binding4 = new ViewFlipperBinding(rootLayout, connectionFlipper, readingFlipper,
									rootLayout, connectText, disclaimerText, ticTacText, warningsFlipper);
								// The progress, reading and step views are looked up in the same root layout
								int progressMissingId = R.id.layoutCalibrateProgress;
								LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootLayout,
									R.id.layoutCalibrateProgress);
								if ( progressLayout != null ) {
									progressMissingId = R.id.progressCalibrateProgress;
									ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootLayout,
										R.id.progressCalibrateProgress);
									if ( progressBar != null ) {
										progressMissingId = R.id.txtCalibrateCurrentSDK;
										TextView currentSdkText = (TextView) ViewBindings.findChildViewById(rootLayout,
											R.id.txtCalibrateCurrentSDK);
										if ( currentSdkText != null ) {
											progressMissingId = R.id.txtCalibrateStep;
											TextSwitcher stepSwitcher = (TextSwitcher) ViewBindings.findChildViewById(rootLayout,
												R.id.txtCalibrateStep);
											if ( stepSwitcher != null ) {
												progressBinding = new ProgressSwitcherBinding(rootLayout, progressLayout,
													rootLayout, progressBar, currentSdkText, stepSwitcher);
												LinearLayout readingRoot = binding4.rootView;
												int readingMissingId = R.id.progressCalibrateReading;
												ProgressBar readingBar = (ProgressBar) ViewBindings.findChildViewById(readingRoot,
													R.id.progressCalibrateReading);
												if ( readingBar != null ) {
													readingMissingId = R.id.txtCalibrateReadingProgress;
													TextView readingText = (TextView) ViewBindings.findChildViewById(readingRoot,
														R.id.txtCalibrateReadingProgress);
													if ( readingText != null ) {
														readingBinding = new ProgressTextBinding(readingRoot, readingBar, readingText);
														LinearLayout stepRoot = binding4.rootView;
														int stepMissingId = R.id.imgCalibrationStepState;
														ImageView stepImage = (ImageView) ViewBindings.findChildViewById(stepRoot,
															R.id.imgCalibrationStepState);
														if ( stepImage != null ) {
															stepMissingId = R.id.txtCalibrationStepDescription;
															TextView stepText = (TextView) ViewBindings.findChildViewById(stepRoot,
																R.id.txtCalibrationStepDescription);
															if ( stepText != null ) {
																stepBinding = new ImageTextBinding(stepRoot, stepImage, stepText);
																// Returned only when every required view was found;
																// any null lookup falls through to a throw.
																return binding4;
															}
														}
														String resourceName = stepRoot.getResources().getResourceName(stepMissingId);
														throw new NullPointerException("Missing required view with ID: "
															.concat(resourceName));
													}
												}
												String resourceName = readingRoot.getResources().getResourceName(readingMissingId);
												throw new NullPointerException("Missing required view with ID: "
													.concat(resourceName));
											}
										}
									}
								}
								String resourceName = rootLayout.getResources().getResourceName(progressMissingId);
								throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
							}
							// Reached when the warnings flipper is missing; the else branches
							// below set missingId the same way for their own views.
							missingId = R.id.vFlipperCalibrateWarnings;
						} else {
							missingId = R.id.txtCalibrateTicTac;
						}
					} else {
						missingId = R.id.txtCalibrateDisclaimer;
					}
				} else {
					missingId = R.id.txtCalibrateConectar;
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Loop runnables are posted through this handler, so they run on the main thread where the
		// views may be touched.
		handler = new Handler(Looper.getMainLooper());

		Context ctx = hostActivity.getApplicationContext();
		this.appContext = ctx;

		Resources res = ctx.getResources();
		ipcSdks = res.getStringArray(R.array.ipcSDKs);

		sdkNames = new ArrayList<>();
		detectedSdks = new ArrayList<>();

		ImageTextBinding stepBinding = this.stepBinding;
		stepBinding.txtLabel.setText("Prueba de Conexión");
		stepBinding.txtLabel.setText("Prueba de Lectura");

		progressBinding.txtSwitcher.setFactory(new CalibrateViewFactory(this));
		Animation in = AnimationUtils.loadAnimation(ctx, R.anim.abc_grow_fade_in_from_bottom);
		Animation out = AnimationUtils.loadAnimation(ctx, R.anim.abc_shrink_fade_out_from_bottom);
		progressBinding.txtSwitcher.setInAnimation(in);
		progressBinding.txtSwitcher.setOutAnimation(out);
		// setCurrentText changes the shown text without running the animations just installed.
		progressBinding.txtSwitcher.setCurrentText("");

		binding4.flipperOne.setInAnimation(in);
		binding4.flipperOne.setOutAnimation(out);
		binding4.flipperThree.setInAnimation(in);
		binding4.flipperThree.setOutAnimation(out);

		// The maximum is ipcSdks.length times MODE_TICK_COUNT, one tick per attempt; three entries
		// give 9.
		progressBinding.progress.setProgress(0);
		progressBinding.progress.setMax(
			ipcSdks.length * MODE_TICK_COUNT
		);

		progressBinding.txtMessage.setText(
			ctx.getString(R.string.calibration_progress_format, 0)
		);
	}
	@Override
	public void onResume() {
		super.onResume();
		Context contxt = this.appContext;

		// A fresh receiver is built on each resume; its two registrations with separate filters
		// are both undone by the single unregisterReceiver call in onPause or onStop.
		headsetReceiver = RenteTorHeadsetListener.create(this);
		if ( ! receiverRegistered ) {
			contxt.registerReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
			contxt.registerReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
			receiverRegistered = true;
		}

	}
	@Override
	public void onStop() {
		Context ctx = this.appContext;

		if ( receiverRegistered ) {
			ctx.unregisterReceiver(headsetReceiver);
			receiverRegistered = false;
		}

		if ( countdownTimer != null ) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if ( readingTimer != null ) {
			readingTimer.cancel();
			readingTimer = null;
		}

		super.onStop();
	}
	@Override
	public void onPause() {
		// Same teardown as onStop; onPause runs first, so when onStop follows, the flag and null
		// checks find nothing left and skip the repeat.
		Context ctx = this.appContext;

		if ( receiverRegistered ) {
			ctx.unregisterReceiver(headsetReceiver);
			receiverRegistered = false;
		}

		if ( countdownTimer != null ) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if ( readingTimer != null ) {
			readingTimer.cancel();
			readingTimer = null;
		}

		super.onPause();
	}
	@Override
	public void onDestroyView() {
		// binding4 stays set; the three derived bindings become null here, so nothing may use them
		// after the view is destroyed.
		progressBinding = null;
		readingBinding = null;
		stepBinding = null;
		super.onDestroyView();
	}
	@Override
	public void onDetach() {
		// With canStart cleared, a late 92001 result shows the toast instead of starting the
		// countdown.
		canStart = false;
		currentDialog = null;
		super.onDetach();
	}

	public final void showReadingFlipper(int id) {
		showChild(binding4.flipperOne, id);
	}
	/**
	 * Restarts the ten-second reading countdown and begins the reading phase when it finishes; an
	 * earlier countdown is cancelled first so two never run at once.
	 */
	public final void startReadingCountdown() {
		if ( readingTimer != null ) {
			readingTimer.cancel();
			readingTimer = null;
		}

		int ms = (10 * 1000);
		readingBinding.txtResult.setText(
			appContext.getString(R.string.calibrate_reading_directions, 10)
		);

		showChild(binding4.flipperThree, 2);
		showChild(binding4.flipperTwo, 1);

		// The timer runs ms + 300, i.e. 10300 ms, ticking once per second.
		readingTimer = new CountDownTimer(ms + 300, 1000) {
			// countdown-- shows the value and then lowers it, so the first tick repeats the
			// initial 10 and later ticks show 9, 8 and so on.
			int countdown = 10;
			@Override
			public void onTick(long millisUntilFinished) {
				readingBinding.txtResult.setText(
					appContext.getString(R.string.calibrate_reading_directions, countdown--)
				);
			}
			@Override
			public void onFinish() {
				binding4.flipperThree.setDisplayedChild(2);

				// The reading phase starts at sdkNames entry 0, which is saved as the active SDK
				// before the transaction starts.
				resultIndex = 0;
				currentSdk = sdkNames.get(0);
				appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
					.edit()
					.putString("ipc_sdk_pref", currentSdk)
					.apply();

				// Shows position 1 of sdkNames.size(), e.g. 1 of 3.
				readingBinding.txtResult.setText(
					appContext.getString(R.string.calibrate_reading_progress_format, 1, sdkNames.size())
				);

				// Progress is zeroed before setMax so a value from an earlier run never exceeds
				// the new maximum, then set to 1 for the first entry.
				readingBinding.progressBar.setProgress(0);
				readingBinding.progressBar.setMax(sdkNames.size());
				readingBinding.progressBar.setProgress(1);

				dismissDialog();
				// isCalibrating is set before the transaction starts, so onBegin and onEnd treat
				// the reader events it causes as part of the run.
				isCalibrating = true;
				presenter.startTestTransaction(
					2, serialNumber
				);
			}
		}.start();
	}


	@Override
	public void onResult(boolean b, String s) {

	}
	@Override
	public void onError(int code) {
	}

	@Override
	public void onRange(int minValue, int maxRangeValue) {
		// A range report counts as an attempt without a success.
		advanceAttempt();
	}
	@Override
	public void onFailure(int code, @Nullable Exception exception) {
		if ( exception != null ) {
			exception.printStackTrace();
		}
		// A failed transaction moves to the next sdkNames entry without adding the current one to
		// detectedSdks.
		advanceSdk();
	}
	@Override
	public void onProgress(int value) {

	}
	@Override
	public void onState(int state) {

	}

	@Override
	public void onMessage(int state, String msg) {

	}

	@Override
	public void onDetail(int code, String title, String message) {

	}

	@Override
	public void onCode(int paymentStatus) {

	}

	@Override
	public void onStatus(int initialState) {

	}

	@Override
	public void onCount(int remaining) {

	}

	@Override
	public void onList(@NonNull List<String> list) {

	}

	@Override
	public void onIndex(int readerType) {

	}
	@Override
	public void onExtras(int what, Map<String, Object> b) {
		// Only the first serial number is kept; a map without "serial-number" makes toString throw
		// a NullPointerException.
		if ( serialNumber == null ) serialNumber = b.get("serial-number").toString();
		// Credits the success to the current ipcSdks entry, then counts the attempt as onRange
		// does.
		successCounts[sdkIndex] += 1;
		advanceAttempt();
	}
	@Override
	public void onWarning(int warning) {

	}
	@Override
	public void onMetadata(Map<String, Object> b, Map<String, Object> src) {
		// Metadata marks the current entry as detected before moving on.
		detectedSdks.add(currentSdk);
		advanceSdk();
	}
	@Override
	public void onOption(int selected) {

	}
	@Override
	public void onBegin() {
		// Stops both countdowns and blocks retries; outside a run it resets flipperTwo to child 0
		// and flipperThree to child 2 in the alternate flow, or child 0 otherwise.
		CountDownTimer t1 = countdownTimer;
		if ( t1 != null ) {
			t1.cancel();
			countdownTimer = null;
		}
		t1 = readingTimer;
		if ( t1 != null ) {
			t1.cancel();
			readingTimer = null;
		}
		canStart = false;
		if ( isCalibrating ) return;
		showChild(binding4.flipperTwo, 0);
		showChild(binding4.flipperThree, isAlternateFlow ? 2 : 0);
	}
	@Override
	public void onEnd() {
		Context appContext = this.appContext;
		// During a run only a progress child is shown; when idle, the alternate flow starts the
		// reading countdown at once, while the normal flow shows a five-second countdown in
		// flipperThree child 1.
		if ( isCalibrating ) {
			if ( isAlternateFlow ) {
				showChild(binding4.flipperTwo, 1);
			} else {
				showReadingFlipper(1);
			}
		} else {
			if ( isAlternateFlow ) {
				startReadingCountdown();
			} else {
				if ( countdownTimer != null ) {
					countdownTimer.cancel();
					countdownTimer = null;
				}
				// The plural is chosen for 5 and formatted with 5, the length in whole seconds of
				// the 5300 ms timer started below.
				binding4.text.setText(
					appContext.getResources()
						.getQuantityString(R.plurals.calibration_countdown_format, 5, 5)
				);
				showChild(binding4.flipperThree, 1);
				CountDownTimer t2 = new CalibrationCountdownTimer(this, 5300, 1000);
				countdownTimer = t2;
				t2.start();
			}
		}
		// canStart becomes true in every branch, which lets a 92001 result start the reading
		// countdown.
		canStart = true;
	}

	public final void dismissDialog() {
		Fragment fragment = currentDialog;
		if ( fragment != null ) {
			// dismissAllowingStateLoss does not throw after the activity has saved its state; a
			// dialog not yet attached to a fragment manager stays in currentDialog.
			if ( fragment.getFragmentManager() != null ) {
				currentDialog.dismissAllowingStateLoss();
				currentDialog = null;
			}
		}
	}

	@Override
	public void onDialogCancel(BaseDialogFragment baseDialogFragment, Object o) {

	}

	@Override
	public void onDialogResult(BaseDialogFragment baseDialogFragment, Object o) {
		int tag = baseDialogFragment.dialogTag;
		Activity a = getActivity();
		switch ( tag ) {
			// 92002 drops the saved SDK, records the SDK version and closes the activity as
			// cancelled; the isFinishing check keeps a repeated result from finishing it twice.
			case 92002: {
				appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
					.edit()
					.remove("ipc_sdk_pref")
					.apply();

				AppConfig.saveIpcSdkVersion(appContext);
				if ( a != null ) {
					if ( ! a.isFinishing() ) {
						a.setResult(Activity.RESULT_CANCELED);
						a.finish();
					}
				}
				break;
			}
			case 92003: {
				if ( a != null ) {
					if ( ! a.isFinishing() ) {
						a.setResult(Activity.RESULT_OK);
						a.finish();
					}
				}
				break;
			}
			// 92001 comes from the no-results dialog; it restarts the countdown only after onEnd
			// has set canStart and before onBegin or onDetach clear it.
			case 92001: {
				if ( canStart ) {
					startReadingCountdown();
				} else {
					ToastHelper.showToast(appContext, R.string.requisitos_calibrar, 0);
				}
				break;
			}
		}
	}

	/**
	 * Counts one attempt for the current ipcSdks entry. With two entries, attempts 1 and 2 on
	 * entry 0 repost DispatchRunnable after a second; the third moves sdkIndex to 1, saves that
	 * entry and resets the count; three more bring sdkIndex to 2, which reaches the length, so
	 * DispatchRunnable2 is posted after 100 ms instead.
	 */
	public final void advanceAttempt() {
		if ( (attemptCount += 1) != MODE_TICK_COUNT ) {
			handler.postDelayed(
				new DispatchRunnable(this),
				1000
			);
			return;
		}
		int next = (sdkIndex += 1);
		if ( next >= ipcSdks.length ) {
			handler.postDelayed(
				new DispatchRunnable2(this),
				100
			);
			return;
		}
		currentSdk = ipcSdks[next];
		attemptCount = 0;
		this.appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
			.edit()
			.putString("ipc_sdk_pref", currentSdk)
			.apply();
		System.gc();
		handler.postDelayed(
			new DispatchRunnable(this),
			1000
		);
	}
	/**
	 * Moves the reading phase to the next sdkNames entry and ends the run after the last one. With
	 * three entries, resultIndex goes from 0 to 1 and then 2, each saved and followed by
	 * TaskRunnable after 500 ms; the next call reaches 3 and finishes.
	 */
	public final void advanceSdk() {
		int next = (resultIndex += 1);
		if ( next >= sdkNames.size() ) {
			readingBinding.progressBar.setProgress(sdkNames.size());
			Context ctx = appContext;

			// The key is removed first; the success branch later writes the last detected entry
			// back, while after no results it stays removed.
			SharedPreferences prefs = ctx.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
			prefs.edit()
				.remove("ipc_sdk_pref")
				.apply();
			dismissDialog();
			// With nothing detected, the retry dialog tagged 92001 is shown.
			if (detectedSdks.isEmpty()) {
				BaseDialogFragment dialog = MessageDialog.createMessageWithCallback(
					R.string.calibracion_noresults, R.string.calibracion_finished,
					R.string.reintentar, this, R.style.Rentetor_Material_Dialog_Theme_Light
				);
				currentDialog = dialog;
				AppConfig.saveIpcSdkVersion(appContext);
				dialog.setDialogTag(92001);
				DialogUtils.showDialog(getFragmentManager(), currentDialog, "dialog");
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				// When several entries were detected, the one added last is saved.
				editor.putString("ipc_sdk_pref", detectedSdks.get(detectedSdks.size() - 1)
				).apply();
				prefs.edit()
					.putInt("default_reader", 2)
					.apply();

				FragmentActivity activity = getActivity();
				if ( activity instanceof CalibrateActivity ) {
					final CalibrateActivity calibrate = (CalibrateActivity) activity;
					calibrate.finishedNormally = true;
				}

				stepBinding.icon.setImageResource(R.drawable.ic_check_calibration_done);
				stepBinding.txtLabel.setTextColor(
					appContext.getResources().getColor(R.color.azul_rentetor)
				);
				showChild(binding4.flipperTwo, 0);

				// The exception is only logged, not thrown; it carries the user agent and the
				// chosen SDK name.
				CrashReporter.logException(new RuntimeException("CFG:" + AppConfig.userAgent + ":"
					+ detectedSdks.get(detectedSdks.size() - 1)));

				BaseDialogFragment countdown2 = new CountdownDialog();
				Bundle extras2 = new Bundle();
				extras2.putInt("messageID", R.string.calibrar_comenzar_cobrar);
				extras2.putInt("titleID", R.string.calibracion_finished);
				extras2.putInt("positiveButtonID", R.string.comenzar_cobrar_format);
				extras2.putInt("negativeButtonID", -1);
				extras2.putInt("bptimeout", 10);
				extras2.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
				countdown2.setListener(this);
				countdown2.setArguments(extras2);
				// Tag 92003 makes onDialogResult finish the activity with RESULT_OK.
				countdown2.withDialogTag(92003);

				currentDialog = countdown2;
				DialogUtils.showDialog(getFragmentManager(), currentDialog, "dialog");
			}
			// Cleared in both branches so later onBegin and onEnd calls treat the screen as idle
			// again.
			isCalibrating = false;
			return;
		}
		currentSdk = sdkNames.get(resultIndex);
		Context ctx = appContext;
		ctx.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
			.edit()
			.putString("ipc_sdk_pref", currentSdk)
			.apply();
		// Entries between the first and the last are saved and followed by TaskRunnable after 500
		// ms.
		handler.postDelayed(new TaskRunnable(this), 500);
	}
}
