// Stand-in for Sunmi PayLib's PIN pad settings (vendor SDK jar, not on any registry): the setters the app
// calls.
package com.sunmi.pay.hardware.aidlv2.bean;

public class PinPadConfigV2 {
    public int pinPadType;
    public int pinType;
    public boolean orderNumKey;
    public byte[] pan;
    public int timeout;
    public int pinKeyIndex;
    public int maxInput;
    public int minInput;
    public int keySystem;
    public int algorithmType;
    public boolean supportBypass;

    public void setPinPadType(int pinPadType) {
        this.pinPadType = pinPadType;
    }

    public void setPinType(int pinType) {
        this.pinType = pinType;
    }

    public void setOrderNumKey(boolean orderNumKey) {
        this.orderNumKey = orderNumKey;
    }

    public void setPan(byte[] pan) {
        this.pan = pan;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPinKeyIndex(int pinKeyIndex) {
        this.pinKeyIndex = pinKeyIndex;
    }

    public void setMaxInput(int maxInput) {
        this.maxInput = maxInput;
    }

    public void setMinInput(int minInput) {
        this.minInput = minInput;
    }

    public void setKeySystem(int keySystem) {
        this.keySystem = keySystem;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setSupportbypass(boolean supportBypass) {
        this.supportBypass = supportBypass;
    }
}
