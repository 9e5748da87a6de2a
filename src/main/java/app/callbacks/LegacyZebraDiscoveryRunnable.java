/*
 * Runs one step of the legacy Zebra printer flow, chosen by the type given at construction. Type 0
 * calls the Zebra BluetoothDiscoverer and reports a ConnectionException through the activity's
 * mainHandler rather than on the calling thread. Types 1 and 2 change views and a DialogFragment,
 * which Android allows only on the main thread, so those runnables must be posted there.
 */
package app.callbacks;

import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.rentetor.rentetor.R;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer;

/**
 * Type 0 starts printer discovery, 1 resets the search UI, 2 dismisses the
 * dialog, and 3 or any other value abandons printing.
 */
public final class LegacyZebraDiscoveryRunnable implements Runnable {
  public final LegacyZebraBluetoothActivity activity;
  public final int type;

  public LegacyZebraDiscoveryRunnable(LegacyZebraBluetoothActivity legacyZebraBluetoothActivity, int i) {
    this.type = i;
    this.activity = legacyZebraBluetoothActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.type) {
      case 0:
        LegacyZebraBluetoothActivity legacyZebraBluetoothActivity = this.activity;
        int i = LegacyZebraBluetoothActivity.DEFAULT_MODE;
        legacyZebraBluetoothActivity.getClass();
        try {
          // findPrinters receives the activity as its discovery handler, so found printers and the
          // end of discovery are reported to the activity, not to this runnable.
          BluetoothDiscoverer.findPrinters(legacyZebraBluetoothActivity.getApplicationContext(), legacyZebraBluetoothActivity);
          return;
        } catch (ConnectionException e) {
          // The exception is wrapped in a TaskRunnable2 and posted, so the failure is handled by
          // the activity through its handler.
          legacyZebraBluetoothActivity.mainHandler.post(new TaskRunnable2(legacyZebraBluetoothActivity, e));
          return;
        }
      case 1:
        LegacyZebraBluetoothActivity legacyZebraBluetoothActivity2 = this.activity;
        legacyZebraBluetoothActivity2.binding.btnReload.setEnabled(true);
        legacyZebraBluetoothActivity2.binding.btnReload.setText(R.string.buscar_bt);
        legacyZebraBluetoothActivity2.binding.progressBar.setVisibility(android.view.View.GONE);
        return;
      case 2:
        LegacyZebraBluetoothActivity legacyZebraBluetoothActivity3 = this.activity;
        DialogFragment dialogFragment = legacyZebraBluetoothActivity3.dialogFragment;
        // dismissAllowingStateLoss still dismisses after the activity has saved its state.
        // Clearing the field afterwards makes a second run do nothing.
        if (dialogFragment != null) {
          dialogFragment.dismissAllowingStateLoss();
          legacyZebraBluetoothActivity3.dialogFragment = null;
          return;
        }
        return;
      case 3:
        LegacyZebraBluetoothActivity.abandonPrinting(this.activity);
        return;
      default:
        LegacyZebraBluetoothActivity.abandonPrinting(this.activity);
        return;
    }
  }
}
