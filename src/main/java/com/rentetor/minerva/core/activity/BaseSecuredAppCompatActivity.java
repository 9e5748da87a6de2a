package com.rentetor.minerva.core.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.errorlog.ErrorLogHolder;
import secure.SecureScreen;

/**
 * A base activity.  All activities need to extend this class in order to be
 * securely displayed.
 */
public abstract class BaseSecuredAppCompatActivity extends Activity
		implements SecureScreen {

	/**
	 * Marks window as secure so not visible in screenshots
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Window window = getWindow();

		try {
			// FLAG_SECURE keeps the screen out of screenshots and the recents preview. If setting
			// it fails, the error is logged and the screen still opens.
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		} catch (Exception e) {
			ErrorLogHolder.logger.log(e);
		}

		// isInMultiWindowMode exists only from API 24. In split screen the screen ends with code
		// 3.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& isInMultiWindowMode()) {
			cancelWithCode(3);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Entering split screen after creation also cancels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& isInMultiWindowMode()) {
			cancelWithCode(3);
		}

		super.onConfigurationChanged(newConfig);
	}
}
