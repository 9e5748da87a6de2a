/*
 * A Runnable that carries out one of three deferred steps on a PagosFragment, chosen by the
 * integer given at construction.
 */
package app.payment;

import com.rentetor.rentetor.R;

import app.dialog.BaseDialogFragment;
import app.dialog.BluetoothDeviceDialog;
import app.util2.DialogUtils;

public final class DeferredAction implements Runnable {
    public final int action;
    public final PagosFragment owner;

    public DeferredAction(PagosFragment owner, int id){
        action = id;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action){
            case 0 : {
                // Open dialogs are dismissed first so that only the Bluetooth reader picker
                // remains, and the picker is then kept as the fragment's current dialog.
                owner.dismissCurrentDialogs();
                BaseDialogFragment dialog = BluetoothDeviceDialog.newInstance(R.string.selecciona_lector_bt,
                        R.string.seleccionar, owner, R.style.Rentetor_Material_Dialog_Theme_Light);
                dialog.withDialogTag(92004);
                owner.currentDialog = dialog;
                DialogUtils.showDialog(owner.getChildFragmentManager(), owner.currentDialog, "dialog");
                break;
            }
            // Value 1 starts a QR scan; any value other than 0 or 1 shows the slow-authorization
            // animation and message in the card dialog.
            case 1 :
                owner.startQrScan();
                break;
            default:
                owner.cardDialog.showAnimation(R.raw.rentetor_authorizing_payment,
                        owner.getString(R.string.authorization_is_taking_longer_than_usual_please_wait));
        }
    }
}
