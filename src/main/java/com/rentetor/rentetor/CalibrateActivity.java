/*
 * Shows the calibration layout with an up button that cancels the screen. If the activity is
 * destroyed while finishedNormally is still false, it removes "ipc_sdk_pref" from the
 * "RenteTorPref" preferences and then calls AppConfig.saveIpcSdkVersion.
 */
package com.rentetor.rentetor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.util2.AppConfig;

public class CalibrateActivity extends AppCompatActivity {

	/**
	 * Captured in onCreate so onDestroy can still reach preferences.
	 */
	public Context appContext;
	public boolean finishedNormally;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calibrate);
		appContext = getApplicationContext();

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public void onDestroy() {
		// Any exit that did not set finishedNormally, including the up button, resets the stored
		// SDK preference.
		if (!finishedNormally) {
			SharedPreferences prefs = appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
			final String keySdk = "ipc_sdk_pref";
			prefs.edit().remove(keySdk).apply();
			AppConfig.saveIpcSdkVersion(appContext);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int homeId = android.R.id.home;
		// The up button ends the screen with RESULT_CANCELED.
		if (item.getItemId() == homeId) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is displayed.
		return false;
	}
}
