/*
 * Runs one of two printing actions on the legacy Zebra activity, chosen by the mode given at
 * construction. Modes 0 and 1 both call cancelPrinting, and any other mode calls abandonPrinting
 * with the same activity.
 */
package app.callbacks;

import com.rentetor.rentetor.LegacyZebraBluetoothActivity;

public final class LegacyZebraActionTask implements Runnable {
	public final LegacyZebraBluetoothActivity activity;
	public final int mode;

	public LegacyZebraActionTask(final LegacyZebraBluetoothActivity activity, final int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				LegacyZebraBluetoothActivity.cancelPrinting(this.activity);
				return;
			}
			case 1: {
				LegacyZebraBluetoothActivity.cancelPrinting(this.activity);
				return;
			}
			default: {
				LegacyZebraBluetoothActivity.abandonPrinting(this.activity);
				return;
			}
		}
	}
}
