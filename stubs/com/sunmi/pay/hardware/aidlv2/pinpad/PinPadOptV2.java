// Stand-in for Sunmi PayLib's PIN pad (vendor SDK jar, not on any registry): "types" the stand-in card's
// PIN (aidlv2.StandIn) and hands back its ISO 9564 format-0 PIN block, built with the PAN digits in the
// settings; no PIN on the card cancels.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;
import com.sunmi.pay.hardware.aidlv2.StandIn;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;

import java.nio.charset.StandardCharsets;

public class PinPadOptV2 {

    public void initPinPad(final PinPadConfigV2 config, final PinPadListenerV2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StandIn.Card card = StandIn.card;
                if (card == null || card.pin == null) {
                    listener.onCancel();
                    return;
                }
                String pin = card.pin;
                if (pin.length() < Math.max(config.minInput, 4) || pin.length() > config.maxInput || config.pan == null) {
                    listener.onError(AidlErrorCode.ERROR_START_PINPAD.getCode());
                    return;
                }
                listener.onPinLength(pin.length());
                listener.onConfirm(config.pinType, pinBlock(pin, new String(config.pan, StandardCharsets.US_ASCII)));
            }
        }).start();
    }

    static byte[] pinBlock(String pin, String pan12) {
        StringBuilder pinField = new StringBuilder("0").append(Integer.toHexString(pin.length())).append(pin);
        while (pinField.length() < 16) {
            pinField.append('F');
        }
        String panField = "0000" + pan12;
        byte[] block = new byte[8];
        for (int i = 0; i < 8; i++) {
            int p = Integer.parseInt(pinField.substring(i * 2, i * 2 + 2), 16);
            int a = Integer.parseInt(panField.substring(i * 2, i * 2 + 2), 16);
            block[i] = (byte) (p ^ a);
        }
        return block;
    }
}
