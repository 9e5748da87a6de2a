/*
 * Runs one of two jobs chosen by mode. Mode 0 reads an origin flag from the app's private
 * preferences and opens the matching store link from FeatureFlags. Any other mode lowers the
 * current thread's priority, waits two seconds and then calls DatamiDetector.detect.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import app.util2.DataUtils;
import app.config.FeatureFlags;
import network.DatamiDetector;

public final class StoreLinkTask implements Runnable {
	public final Context context;
	public final int mode;

	public StoreLinkTask(final Context context, final int mode) {
		this.mode = mode;
		this.context = context;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				// Opens the store link that matches the user's origin
				final Context context = this.context;
				final SharedPreferences bppa = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
				// A missing "key_telcel_origin" reads as false, which selects "bp_store_link".
				DataUtils.openUrl(context, bppa.getBoolean("key_telcel_origin", false)
						? FeatureFlags.getString("telcel_store_link") : FeatureFlags.getString("bp_store_link"));
				return;
			}
			default: {
				// Runs the detection in the background after a short delay
				final Context context = this.context;
				// setThreadPriority lowers the priority of whatever thread calls run, for the rest
				// of that thread's work.
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException ignored) { }
				DatamiDetector.detect(context);
				return;
			}
		}
	}
}
