// Part of the stand-in for the tap-to-phone kit (not served by any registry): performTransaction waits, on
// its own thread, up to 30 s for a card tapped on the phone (tap2phone.StandIn) and reports the outcome
// through the kit's observer: the card's TLV with the saved "AMOUNT" added as tag 9F02, or why it failed
// (library not initialised, no reader profile, no amount, no card).
package com.rentetor.rentetor.reader.tap2phone.api;

import com.rentetor.rentetor.reader.tap2phone.StandIn;
import com.rentetor.rentetor.reader.tap2phone.mpos.MposApplication;

public final class BaseApi {
    public static final long TAP_TIMEOUT_MS = 30_000L;

    private BaseApi() {
    }

    /** The outcome goes to the observer's listener, or to this one when the observer has none. */
    public static void performTransaction(final TransactionListener listener) {
        final MposApplication kit = MposApplication.INSTANCE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] outcome = attempt(kit);
                if (kit.getTransactionOutcomeObserver().listener != null) {
                    kit.getTransactionOutcomeObserver().deliver(outcome[0], outcome[1]);
                } else {
                    listener.onOutcome(outcome[0], outcome[1]);
                }
            }
        }).start();
    }

    static String[] attempt(MposApplication kit) {
        if (!kit.initialized) {
            return new String[]{null, "library not initialised"};
        }
        if (kit.readerProfile == null) {
            return new String[]{null, "no reader profile"};
        }
        long amount = Math.round(kit.getDataManager().getFloatData("AMOUNT"));
        if (amount <= 0) {
            return new String[]{null, "no amount"};
        }
        long end = System.currentTimeMillis() + TAP_TIMEOUT_MS;
        StandIn.Card card = StandIn.card;
        while (card == null) {
            if (System.currentTimeMillis() > end) {
                return new String[]{null, "no card"};
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return new String[]{null, "cancelled"};
            }
            card = StandIn.card;
        }
        String tlv = (card.tlv == null ? "" : card.tlv) + "9F0206" + String.format("%012d", amount);
        return new String[]{tlv, null};
    }
}
