/*
 * On a long press in the PIN screen, switches SunmiPayHal to raw error reporting when running on a
 * Sunmi device, then shows a confirmation toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.rentetor.rentetor.AuthPINActivity;
import com.rentetor.rentetor.R;

import app.dialog.ToastHelper;
import app.sunmi.SunmiKeyManager;
import app.transport.SunmiPayHal;

public final class SunmiDebugLongClickListener implements View.OnLongClickListener {
	public final AuthPINActivity activity;

	public SunmiDebugLongClickListener(final AuthPINActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		final AuthPINActivity activity = this.activity;
		if (SunmiKeyManager.isSunmiDevice()) {
			// A static flag, so it applies beyond this screen.
			SunmiPayHal.useRawErrors = true;
		}

		// The toast appears on any device, including ones where the flag was not set. Returning
		// true consumes the long press.
		ToastHelper.showToast(activity.appContext, R.string.sunmi_debug_enabled,
				Toast.LENGTH_SHORT);
		return true;
	}
}
