/*
 * Carries out one UI step on the Zebra printer screen, chosen by the type passed at construction.
 * The button reset in type 0 is the same as case 1 of the legacy discovery runnable. The other
 * types delegate to static methods of ZebraBluetoothActivity.
 */
package app.callbacks;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.ZebraBluetoothActivity;

/**
 * Type 0 resets the search button and hides the progress bar. Type 1 cancels
 * printing; type 2 and any other value abandon printing.
 */
public final class ZebraTaskRunnable implements Runnable {
  public final ZebraBluetoothActivity activity;
  public final int type;

  public ZebraTaskRunnable(ZebraBluetoothActivity zebraBluetoothActivity, int i) {
    this.type = i;
    this.activity = zebraBluetoothActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.type) {
      case 0:
        ZebraBluetoothActivity zebraBluetoothActivity = this.activity;
        // Re-enabling the button, restoring its search label and hiding the progress bar together
        // return the screen to its idle search state.
        zebraBluetoothActivity.binding.btnReload.setEnabled(true);
        zebraBluetoothActivity.binding.btnReload.setText(R.string.buscar_bt);
        zebraBluetoothActivity.binding.progressBar.setVisibility(android.view.View.GONE);
        return;
      case 1:
        ZebraBluetoothActivity.resetPrintState(this.activity);
        return;
      case 2:
        ZebraBluetoothActivity.clearPrintState(this.activity);
        return;
      default:
        ZebraBluetoothActivity.clearPrintState(this.activity);
        return;
    }
  }
}
