package app.sunmi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.rentetor.reader.ReaderSessionListener;

import app.callback.ResultCallback;

import app.callbacks.DispatchRunnable;
import app.callbacks.DispatchRunnable2;

import app.dialog.ToastHelper;

import app.transport.SunmiPayHal;
import app.transport.TaskExecutor;

import callbacks.ItemCallbacks;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * init must run before retryKeyRequest can reach the instance; until then, retries are skipped.
 */
public class SunmiKeyManager {
	
	public static void init() {
		instance = new SunmiKeyManager();
	}
		
	/**
	 * Shared singleton instance, initialized on {@link #init()}
	 */
	public static SunmiKeyManager instance;
	
	/**
	 * Creates the key request callback for the caller activity and, when any of
	 * the stored IPEK, KSN or check values is missing, either reports the failure
	 * or schedules another attempt.
	 *
	 * @param activity     The activity the key request runs under.
	 * @param maxAttempts  The number of attempts left for the DUKPT key request.
	 */
	public void requestKey(@NonNull AppCompatActivity activity, int maxAttempts) {
		if (isSunmiDevice()) SunmiPayHal.connect(activity);
		// Replaces any earlier callback, so only the latest request's callback is kept.
		keyCallback = new KeyRequestCallback(activity, maxAttempts);
		// When all three stored values are present, nothing more happens here.
		if (getIpek(activity).isEmpty()
				|| activity.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
				.getString("SUNMI_KSN_VALUE", "")
				.isEmpty()
				|| activity.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
				.getString("SUNMI_CHECK_VALUE", "")
				.isEmpty())
		{
			// Attempts drop by one per retryKeyRequest. For example, starting at 3 the calls run
			// with 2, 1, then 0, and the toast ends the chain. new Handler() needs a looper on the
			// calling thread, and the zero delay still defers the runnable until the current
			// message finishes.
			if (maxAttempts <= 0) {
				// Retries used up so stop
				ToastHelper.showToastText(activity, "key request failed", 1);
			} else {
				// Retry
				new Handler().postDelayed(new DispatchRunnable(
						(KeyRequestCallback) keyCallback), 0);
			}
		}
	}
	
	// Secured reader key callback.
	public ItemCallbacks keyCallback;
	
	/**
	 * On a Sunmi device, hands the callback to the Sunmi payment HAL and, when
	 * the HAL is initiated, notifies the listener and pushes the terminal
	 * configuration in the background.
	 *
	 * @param callback The callback kept by the Sunmi payment HAL.
	 * @param listener The listener notified of the reader event.
	 */
	public static void requestKeys(@NonNull ResultCallback callback,
								   @NonNull ReaderSessionListener listener)
	{
		// Off the device, or with no HAL instance, the call does nothing and the callback is not
		// kept.
		if (isSunmiDevice()) {
			SunmiPayHal sunmiPayHal = SunmiPayHal.instance;
			if (sunmiPayHal != null) {
				// Held weakly, so the caller must keep its own reference to the callback.
				sunmiPayHal.callbackRef = new WeakReference<>(callback);
				// If the HAL is not initiated yet, only the callback is stored and the listener is
				// not notified.
				if (sunmiPayHal.initiated) {
					listener.notifyEvent(16, null);
					SunmiPayHal hal = SunmiPayHal.instance;
					HashMap<String, String> config = new HashMap<>();
					config.put("countryCode", "0484");
					config.put("capability", "E0B8C8");
					config.put("5F2A", "0484");
					config.put("5F36", "02");
					config.put("9F3D", "02");
					config.put("currencyExponent", "02");
					// The whole map replaces any previous configuration before the background
					// push.
					hal.terminalConfig = config;
					DispatchRunnable2 task = new DispatchRunnable2(hal);
					TaskExecutor.SingletonHolder.INSTANCE.executor.execute(task);
				}
			}
		}
	}
	
	@NonNull
	public static String getSerial() {
		// From API 26 Build.getSerial needs phone-state permission and throws SecurityException
		// without it, so a fixed name is returned instead.
		final boolean isSdkOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
		if (isSdkOreo)
		{
			try
			{
				return Build.getSerial();
			}
			catch (Exception ex)
			{
				return "GENERIC-ULTRA-READER";
			}
		}
		else
		{
			return Build.SERIAL;
		}
	}
	
	public static String getIpek(@NonNull Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE);
		// Returns an empty string when no key is stored, which requestKey treats as missing.
		return preferences.getString("SUNMI_IPEK_VALUE", "");
	}
	
	public static boolean isSunmiDevice() {
		// Case-insensitive substring match on the brand.
		return Build.BRAND.toUpperCase().contains("SUNMI");
	}
}
