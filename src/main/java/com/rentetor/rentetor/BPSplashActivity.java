/*
 * Picks the first screen at app start. A launch carrying a push message id is handed to FCMHandler
 * and the activity closes without a layout. Otherwise the splash layout is shown and the intent is
 * checked for a dynamic link; its success, failure and cancel listeners all end in one callback
 * that applies splash colors and checks Play services. startNextActivity prefers deepLinkIntent,
 * then the PIN screen for a saved session, then onboarding.
 */
package com.rentetor.rentetor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.rentetor.rentetor.fcm.FCMHandler;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.util2.SplashUtils;

import app.callbacks.SplashFailureListener;
import app.callbacks.DynamicLinkListener;
import app.callbacks.ActivityTask;
import app.callbacks.PlayServicesErrorHandler;
import app.callbacks.DispatchRunnable2;
import app.callbacks.EligibilityCallback;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class BPSplashActivity extends AppCompatActivity {

	public Runnable startupRunnable;
	public Intent launchIntent;
	public Context appContext;
	/** The screen a dynamic link asks for; null for the usual start. */
	public Intent deepLinkIntent;
	public static final int defaultExtra = 0;

	public BPSplashActivity() {
		startupRunnable = new DispatchRunnable2(this); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		appContext = getApplicationContext();
		Intent launchIntent = getIntent();
		if (launchIntent != null) {
			// The "a" extra keeps its value when present and is otherwise set to the string "7"
			// before the notification is handled.
			if (launchIntent.getExtras() != null && launchIntent.hasExtra("google.message_id")) {
				launchIntent.putExtra("a", launchIntent.getExtras().getString("a", String.valueOf(7)));
				FCMHandler.handleNotification(appContext, launchIntent, true);
				finish();
				return;
			}
			setContentView(R.layout.activity_splash);
			// Every dynamic-link outcome calls this one callback, so startup continues whether the
			// link resolves, fails or is canceled.
			LinkDispatcher.Callback onLinkHandled = new LinkDispatcher.Callback() {
				@Override
				public void proceed() {
					BPSplashActivity activity = BPSplashActivity.this;
					SplashUtils.applySplashColors(activity);
					activity.checkPlayServicesAndStart();
				}
			};
			com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(launchIntent).addOnSuccessListener(new DynamicLinkListener(this, onLinkHandled))
					.addOnFailureListener(new SplashFailureListener(onLinkHandled)).addOnCanceledListener(new EligibilityCallback(onLinkHandled));
		} else {
			// With no intent there is no link to check, so startup goes straight to the Play
			// services check.
			setContentView(R.layout.activity_splash);
			SplashUtils.applySplashColors(this);
			checkPlayServicesAndStart(); 
		}
	}

	/**
	 * Checks whether Google Play services are available and runs the
	 * success or the failure callback accordingly.
	 */
	public final void checkPlayServicesAndStart() {
		Context context = appContext;
		Function0<Object> onSuccess = new ActivityTask(this);
		Function1<Object, Object> onFailure = new PlayServicesErrorHandler(this);
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		// Status 0 means available; a user-resolvable error passes its code to the failure
		// handler, and any other error passes null.
		int status = availability.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		if (status == 0) {
			onSuccess.invoke();
		} else if (availability.isUserResolvableError(status)) {
			onFailure.invoke(status);
		} else {
			onFailure.invoke(null);
		}
	}

	/**
	 * Opens the screen of a dynamic link, else the PIN screen for a saved session, else onboarding.
	 */
	public void startNextActivity() {
		Intent next = deepLinkIntent;
		if (next == null) {
			next = new Intent(this, RenteTorPreferences.hasSavedSession(this) ? AuthPINActivity.class : OnboardingActivity.class);
		}
		startActivity(next);
		// Finishing keeps the splash out of the back stack.
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK return for request 9000 runs the availability check again; other results do
		// nothing here.
		if (requestCode == 9000 && resultCode == RESULT_OK) {
			checkPlayServicesAndStart();
		}
	}
}
