// Stand-in for Sunmi PayLib's card reader (vendor SDK jar, not on any registry): checkCard waits, on its
// own thread, up to the timeout (seconds) for the stand-in card (aidlv2.StandIn) of one of the asked kinds
// (a bit mask of AidlConstants.CardType values) and reports it, or a timeout.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;
import com.sunmi.pay.hardware.aidlv2.StandIn;

public class ReadCardOptV2 {
    private volatile boolean cancelled;

    public void checkCard(final int cardTypes, final CheckCardCallbackV2 callback, final int timeoutSeconds) throws RemoteException {
        if (callback == null) {
            throw new RemoteException("no callback");
        }
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
                while (!cancelled && System.currentTimeMillis() < end) {
                    StandIn.Card card = StandIn.card;
                    if (card != null && (card.type & cardTypes) != 0) {
                        Bundle info = new Bundle();
                        info.putString("cardNo", card.pan);
                        info.putString("track2", card.track2);
                        callback.onCardFound(card.type, info);
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!cancelled) {
                    callback.onError(AidlErrorCode.ERROR_CHECK_CARD_TIMEOUT.getCode(), AidlErrorCode.ERROR_CHECK_CARD_TIMEOUT.getMsg());
                }
            }
        }).start();
    }

    public void cancelCheckCard() {
        cancelled = true;
    }
}
