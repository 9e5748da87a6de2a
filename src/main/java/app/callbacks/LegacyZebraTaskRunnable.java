/*
 * Runs one UI step of the legacy Zebra printer screen, chosen by type. Type 0 opens the options
 * menu, 1 reports a discovery error and re-enables the search button, 2 cancels printing through
 * the activity, and any other value dismisses the printing dialog.
 */
package app.callbacks;

import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.rentetor.rentetor.R;

import app.dialog.ToastHelper;

public final class LegacyZebraTaskRunnable implements Runnable {
  public final LegacyZebraBluetoothActivity activity;
  public final int type;

  public LegacyZebraTaskRunnable(LegacyZebraBluetoothActivity legacyZebraBluetoothActivity, int i) {
    this.type = i;
    this.activity = legacyZebraBluetoothActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.type) {
      case 0:
        this.activity.openOptionsMenu();
        return;
      case 1:
        int i = LegacyZebraBluetoothActivity.DEFAULT_MODE;
        ToastHelper.showToast(this.activity, R.string.error_discovery, 1);
        // The button is re-enabled with its search label, so discovery can be started again after
        // the error.
        this.activity.binding.btnReload.setEnabled(true);
        this.activity.binding.btnReload.setText(R.string.buscar_bt);
        return;
      case 2:
        LegacyZebraBluetoothActivity.cancelPrinting(this.activity);
        return;
      default:
        LegacyZebraBluetoothActivity legacyZebraBluetoothActivity = this.activity;
        DialogFragment dialogFragment = legacyZebraBluetoothActivity.dialogFragment;
        // dialogFragment is set to null after dismissal, so a repeated run finds null and does
        // nothing.
        if (dialogFragment != null) {
          dialogFragment.dismissAllowingStateLoss();
          legacyZebraBluetoothActivity.dialogFragment = null;
          return;
        }
        return;
    }
  }
}
