// Stand-in for Sunmi PayLib's PIN pad listener (vendor SDK jar, not on any registry). Stub is the base the
// app extends.
package com.sunmi.pay.hardware.aidlv2.pinpad;

public interface PinPadListenerV2 {
    void onPinLength(int length);

    void onConfirm(int pinType, byte[] pinBlock);

    void onCancel();

    void onError(int code);

    abstract class Stub implements PinPadListenerV2 {
    }
}
