/*
 * Runs one UI step of the Zebra printer screen, chosen by type. Type 0 opens the options menu, 1
 * dismisses the printing dialog, 2 reports a discovery error and re-enables the search button, and
 * any other value calls clearPrintState.
 */
package app.callbacks;

import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.ZebraBluetoothActivity;

import app.dialog.ToastHelper;

public final class ZebraBluetoothTaskRunnable implements Runnable {
  public final ZebraBluetoothActivity activity;
  public final int type;

  public ZebraBluetoothTaskRunnable(ZebraBluetoothActivity zebraBluetoothActivity, int i) {
    this.type = i;
    this.activity = zebraBluetoothActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.type) {
      case 0:
        int i = ZebraBluetoothActivity.DEFAULT_INDEX;
        this.activity.openOptionsMenu();
        return;
      case 1:
        ZebraBluetoothActivity zebraBluetoothActivity = this.activity;
        DialogFragment dialogFragment = zebraBluetoothActivity.printingDialog;
        // printingDialog is set to null after dismissal, so running type 1 twice dismisses the
        // dialog only once.
        if (dialogFragment != null) {
          dialogFragment.dismissAllowingStateLoss();
          zebraBluetoothActivity.printingDialog = null;
          return;
        }
        return;
      case 2:
        int i2 = ZebraBluetoothActivity.DEFAULT_INDEX;
        ToastHelper.showToast(this.activity, R.string.error_discovery, 1);
        // The button is re-enabled with its search label, so discovery can be retried after the
        // error toast.
        this.activity.binding.btnReload.setEnabled(true);
        this.activity.binding.btnReload.setText(R.string.buscar_bt);
        return;
      default:
        ZebraBluetoothActivity.clearPrintState(this.activity);
        return;
    }
  }
}
