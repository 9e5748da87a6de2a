/*
 * Runs a step of the Zebra printer flow, chosen by type. Type 0 starts Bluetooth discovery with
 * the activity as the handler for results. Types 1 and 2 both call resetPrintState. Any other
 * value dismisses the printing dialog.
 */
package app.callbacks;

import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.ZebraBluetoothActivity;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.BluetoothDiscoverer;

public final class ZebraDiscoveryRunnable implements Runnable {
  public final ZebraBluetoothActivity activity;
  public final int type;

  public ZebraDiscoveryRunnable(ZebraBluetoothActivity zebraBluetoothActivity, int i) {
    this.type = i;
    this.activity = zebraBluetoothActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.type) {
      case 0:
        ZebraBluetoothActivity zebraBluetoothActivity = this.activity;
        int i = ZebraBluetoothActivity.DEFAULT_INDEX;
        zebraBluetoothActivity.getClass();
        try {
          BluetoothDiscoverer.findPrinters(zebraBluetoothActivity.getApplicationContext(), zebraBluetoothActivity);
          return;
        } catch (ConnectionException e) {
          // A ConnectionException from findPrinters is not handled here. It is wrapped in a
          // TaskRunnable2 and posted to the activity's mainHandler.
          zebraBluetoothActivity.mainHandler.post(new TaskRunnable2(zebraBluetoothActivity, e));
          return;
        }
      case 1:
      case 2:
        ZebraBluetoothActivity.resetPrintState(this.activity);
        return;
      default:
        ZebraBluetoothActivity zebraBluetoothActivity2 = this.activity;
        DialogFragment dialogFragment = zebraBluetoothActivity2.printingDialog;
        // Clearing printingDialog after dismissAllowingStateLoss makes a repeated run find null
        // and do nothing.
        if (dialogFragment != null) {
          dialogFragment.dismissAllowingStateLoss();
          zebraBluetoothActivity2.printingDialog = null;
          return;
        }
        return;
    }
  }
}
