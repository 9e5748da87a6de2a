/*
 * Runnable that drives one step of a card transaction for a PaymentReaderManager session. Kind 1
 * starts the transaction on the reader selected by readerType, kind 0 reports a processing
 * failure, and any other kind reports readerType as a code. For isReaderType readers, kind 1
 * schedules that code report half a second later. Several branches hand off to
 * ReaderErrorRunnable, ReaderCallbackRunnable or ReaderStatusRunnable, which read the same session
 * state.
 */
package app.rentetor.reader;

import android.os.RemoteException;

import com.rentetor.rentetor.model.ContextData;
import com.rentetor.rentetor.reader.tap2phone.api.BaseApi;
import com.rentetor.rentetor.reader.tap2phone.mpos.MposApplication;
import com.dspread.xpos.d_2;
import com.sunmi.pay.hardware.aidl.AidlConstants;

import java.util.Map;

import app.callback.ResultCallback;
import app.config.FeatureFlags;
import logging.Logger2;
import app.pos.PosSession;
import app.transport.CardData;
import app.transport.ScheduledDispatch;
import app.transport.SunmiPayHal;

public final class TransactionRunnable implements Runnable {
    public final PaymentReaderManager session;
    public final int readerType;

    // selects which action run() performs
    public final int kind;

    public TransactionRunnable(PaymentReaderManager session, int type, int i) {
        this.kind = i;
        this.session = session;
        this.readerType = type;
    }

    @Override
    public final void run() {
        PaymentReaderManager session1;
        Map map;
        ResultCallback handler;
        Exception err;
        switch (kind) {
            case 0:
                session1 = session;
                handler = session1.listenerRef.get();
                if (handler != null) {
                    // The reader type is appended to the user message, so for type 16 it ends with
                    // (16); the failure code is 20.
                    err = new RuntimeException("Ha ocurrido un error procesando tu transacci\u00f3n\n\nInt\u00e9ntalo de nuevo   ("+ readerType +")");
                    handler.onFailure(
                        20, err
                    );
                }
                break;
            case 1:
                session1 = session;
                map = session1.transactionParams;
                // Branch order matters: types 64 and 2 are tested before isReaderType, so they
                // take their own path even if isReaderType would accept them. An unmatched type
                // throws on the running thread.
                if (readerType == 64) {
                    // This path resets the outcome observer to the session's trxListener, sets the
                    // reader profile and gives the listener the transaction map before
                    // performTransaction starts.
                    MposApplication.INSTANCE.getTransactionOutcomeObserver().resetObserver(session1.trxListener);
                    MposApplication.INSTANCE.setReaderProfile("PPS_MChip1");
                    session1.trxListener.txParams = map;
                    BaseApi.performTransaction(session1.trxListener);
                } else
                if (readerType == 2) {
                    // Runs on a new thread, where ReaderErrorRunnable kind 4 calls
                    // runEmvTransaction(false).
                    new Thread(
                        new ReaderErrorRunnable(session1, 4)
                    ).start();
                } else
                if (PaymentReaderManager.isReaderType(readerType)) {
                    PosSession posSession = session1.readerSession;
                    // The reader session gets the transaction map and state 2. Context data, when
                    // present, is merged into that same map.
                    posSession.extraData = map;
                    posSession.state = 2;
                    ContextData contextData = session1.contextData;
                    if (contextData != null) {
                        contextData.putIntoTxMap(map);
                    }

                    directRead:
                    if (FeatureFlags.isEnabled("dspread_nfc_direct_read")) {
                        d_2 reader = session1.dspreadReader;
                        // wait for a pending disconnect; an unknown state skips the rest of this block
                        if (reader.T == d_2.r0_2.DISCONNECTING) {
                            for (int i = 0; ; i++) {
                                d_2.r0_2 state = reader.T;
                                if (state == d_2.r0_2.DISCONNECTED) {
                                    break;
                                }
                                if (state == d_2.r0_2.UNKNOW) {
                                    break directRead;
                                }
                                try {
                                    Thread.sleep(10L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (i == 200) {
                                    break;
                                }
                            }
                        }
                        // While o is set, this sleeps 10 ms and calls H0 with "disConnect", 200
                        // times at most. Once o clears, U is set and the loop ends; if o is still
                        // set after the 201st sleep, U is left unchanged.
                        for (int i = 0; ; i++) {
                            if (!reader.o) {
                                reader.U = d_2.d0_2.SWIPE_TAP_INSERT_CARD_NOTUP;
                                break;
                            }
                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (i == 200) {
                                break;
                            }
                            reader.H0("disConnect");
                        }
                    }

                    // Trading starts only when u() returns true, but the delayed kind 2 step is
                    // posted either way, reporting readerType through onCode 500 ms later.
                    if (session1.dspreadReader.u()) {
                        session1.dspreadReader.C = 0;
                        session1.dspreadReader.A = 10;
                        session1.dspreadReader.b0 = d_2.g0_2.CHECK_CARD_NO_IPNUT_PIN;
                        session1.dspreadReader.p(d_2.q0_2.BusinessMode_DO_TRADE);
                    }
                    session1.handler.postDelayed(
                        new TransactionRunnable(session1, readerType, 2), 500
                    );
                } else
                if (readerType == 16) {
                    // The shared SunmiPayHal is pointed at this session, and its per-card fields
                    // are reset before reading so values from a previous read are cleared.
                    SunmiPayHal hal = SunmiPayHal.instance;
                    hal.cardSession = session1;
                    hal.transactionData = map;
                    hal.cardData = new CardData();
                    hal.capturing = false;
                    hal.resultData = null;
                    handler = hal.callbackRef.get();
                    if (handler != null) {
                        // With no callback nothing is started. With a callback but no connection,
                        // only ScheduledDispatch kind 1 is posted.
                        if (hal.connected) {
                            try {
                                hal.emvOpt.initEmvProcess();
                                hal.setTlvDefaults();
                                hal.mainHandler.post(new ReaderStatusRunnable(handler, 1));
                                // The three card-type values are ORed into one mask, so checkCard
                                // is asked for contactless, magnetic or chip cards, with 10 as its
                                // timeout argument.
                                int type = AidlConstants.CardType.NFC.getValue();
                                type |= AidlConstants.CardType.MAGNETIC.getValue();
                                type |= AidlConstants.CardType.IC.getValue();
                                hal.readCardOpt.checkCard(type, hal.cardCallback, 10);
                            } catch (RemoteException e) {
                                Logger2.tag("SunmiHAL").error(e);
                            }
                            // Leaves the switch directly, skipping the not-connected fallback; a
                            // RemoteException above is only logged.
                            break;
                        }
                        hal.mainHandler.post(new ScheduledDispatch(handler, 1));
                    }
                } else
                if (readerType == 32) {
                    // Started on a new thread because ReaderCallbackRunnable kind 3 submits the
                    // track-2 transaction synchronously.
                    new Thread(
                        new ReaderCallbackRunnable(session1, 3)
                    ).start();
                }
                else {
                    throw new IllegalArgumentException(
                        "Invalid reader type"
                    );
                }
                break;
            default:
                session1 = session;
                handler = session1.listenerRef.get();
                if (handler != null) {
                    handler.onCode(readerType);
                }
                break;
        }
    }
}
