/*
 * A Runnable that performs one of three payment steps on a PagosFragment, selected by the integer
 * passed in.
 */
package app.payment;

import com.rentetor.rentetor.R;

public final class PaymentAction implements Runnable {
    public final int action;
    public final PagosFragment owner;

    public PaymentAction(PagosFragment owner, int id){
        action = id;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action){
            case 0 :
                owner.environment.flagA = true;
                break;
            case 1 :
                // The method name depends on readerActive: a Bluetooth reader payment when a
                // reader is active, otherwise a keyed payment.
                owner.startPayment(owner.readerActive ? "bt_reader_payment" : "keyed_payment");
                break;
            default:
                // Any value other than 0 or 1 shows the configurando_espera text in the card
                // dialog.
                owner.cardDialog.showText(R.string.configurando_espera);
        }
    }
}
