// Stand-in for Sunmi PayLib's error codes (vendor SDK jar, not on any registry): the codes the stand-in
// reports, each with its message.
package com.sunmi.pay.hardware.aidl;

public enum AidlErrorCode {
    UNKNOWN(-1, "unknown error"),
    ERROR_START_PINPAD(-4001, "failed to start the PIN pad"),
    ERROR_PINPAD_TIMEOUT(-4002, "PIN entry timed out"),
    ERROR_CHECK_CARD_TIMEOUT(-2001, "no card presented before the timeout"),
    ERROR_NO_KEY(-3001, "no key stored at that index");

    private final int code;
    private final String msg;

    AidlErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static AidlErrorCode valueOf(int code) {
        for (AidlErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
