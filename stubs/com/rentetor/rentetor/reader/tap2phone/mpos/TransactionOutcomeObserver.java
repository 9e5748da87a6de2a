// Part of the stand-in for the tap-to-phone kit (not served by any registry): hands each transaction's
// outcome to the listener set by the last resetObserver.
package com.rentetor.rentetor.reader.tap2phone.mpos;

import com.rentetor.rentetor.reader.tap2phone.api.TransactionListener;

public class TransactionOutcomeObserver {
    public volatile TransactionListener listener;

    public void resetObserver(TransactionListener listener) {
        this.listener = listener;
    }

    public void deliver(String tlv, String failure) {
        TransactionListener target = listener;
        if (target != null) {
            target.onOutcome(tlv, failure);
        }
    }
}
