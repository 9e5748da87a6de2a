// Stand-in for Sunmi PayLib's EMV kernel (vendor SDK jar, not on any registry). transactProcess runs the
// stand-in card (aidlv2.StandIn) through the steps, in order, on its own thread, each waiting for the app's
// import* answer: application choice (only with two or more applications), final selection, card number,
// PIN (only when the card has one), online processing, then the result (0 approved, -1 declined or
// stopped), unless its service was lost (StandIn.serviceLost). initEmvProcess clears a previous run.
package com.sunmi.pay.hardware.aidlv2.emv;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.StandIn;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EMVOptV2 {
    private static final long ANSWER_SECONDS = 60;
    private static final int SERVICE_LOST = Integer.MIN_VALUE;
    private final LinkedBlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
    /** Terminal TLV values set by the app (tag to hex value). */
    public final java.util.Map<String, String> terminalTlv = new java.util.HashMap<>();
    public int selectedApp = -1;

    public void initEmvProcess() throws RemoteException {
        answers.clear();
        selectedApp = -1;
    }

    public void transactProcess(Bundle args, final EMVListenerV2 listener) throws RemoteException {
        final StandIn.Card card = StandIn.card;
        if (card == null) {
            throw new RemoteException("no card");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = process(card, listener);
                    if (result != SERVICE_LOST) {
                        listener.onTransResult(result, card.pan);
                    }
                } catch (RemoteException e) {
                    // The listener is gone; nothing to report to.
                }
            }
        }).start();
    }

    int process(StandIn.Card card, EMVListenerV2 listener) throws RemoteException {
        int app = 0;
        if (card.apps.size() >= 2) {
            List<EMVCandidateV2> candidates = new ArrayList<>();
            for (String label : card.apps) {
                EMVCandidateV2 candidate = new EMVCandidateV2();
                candidate.appLabel = label;
                candidates.add(candidate);
            }
            listener.onWaitAppSelect(candidates, false);
            Integer chosen = answer();
            if (chosen == null || chosen < 0 || chosen >= card.apps.size()) {
                return -1;
            }
            app = chosen;
        }
        selectedApp = app;
        listener.onAppFinalSelect(card.apps.isEmpty() ? "" : card.apps.get(app));
        if (!ok(answer())) {
            return -1;
        }
        listener.onConfirmCardNo(card.pan);
        if (!ok(answer())) {
            return -1;
        }
        if (card.pin != null) {
            listener.onRequestShowPinPad(0, (int) ANSWER_SECONDS);
            if (!ok(answer())) {
                return -1;
            }
        }
        listener.onOnlineProc();
        Integer online = answer();
        return online != null && online == SERVICE_LOST ? SERVICE_LOST : ok(online) ? 0 : -1;
    }

    private Integer answer() {
        try {
            return answers.poll(ANSWER_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    private static boolean ok(Integer code) {
        return code != null && code == 0;
    }

    public void importAppSelect(int index) throws RemoteException {
        answers.offer(index);
    }

    public void importAppFinalSelectStatus(int status) throws RemoteException {
        answers.offer(status);
    }

    public void importCardNoStatus(int status) throws RemoteException {
        answers.offer(status);
    }

    public void importPinInputStatus(int pinType, int status) throws RemoteException {
        answers.offer(status);
    }

    public void importSignatureStatus(int status) throws RemoteException {
        answers.offer(status);
    }

    public void importCertStatus(int status) throws RemoteException {
        answers.offer(status);
    }

    public void importDataExchangeStatus(int status) throws RemoteException {
        answers.offer(status);
    }

    public void setTlvList(int opCode, String[] tags, String[] values) throws RemoteException {
        if (tags == null || values == null || tags.length != values.length) {
            throw new RemoteException("tags and values differ in length");
        }
        for (int i = 0; i < tags.length; i++) {
            terminalTlv.put(tags[i], values[i]);
        }
    }

    /** The host's answer to online processing: 0 approved, anything else declined. */
    public void importOnlineProcStatus(int status) throws RemoteException {
        if (StandIn.serviceLost) {
            answers.offer(SERVICE_LOST);
            throw new RemoteException("PayLib service lost");
        }
        answers.offer(status);
    }
}
