// Stand-in for Sunmi PayLib's EMV kernel listener (vendor SDK jar, not on any registry): the steps the
// stand-in kernel (EMVOptV2) reports, in the order it reports them. Stub is the base the app extends.
package com.sunmi.pay.hardware.aidlv2.emv;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;

import java.util.List;

public interface EMVListenerV2 {
    void onWaitAppSelect(List<EMVCandidateV2> candidates, boolean reserved) throws RemoteException;

    void onAppFinalSelect(String aid) throws RemoteException;

    void onConfirmCardNo(String cardNo) throws RemoteException;

    void onRequestShowPinPad(int pinType, int remainTime) throws RemoteException;

    void onRequestSignature() throws RemoteException;

    void onCertVerify(int certType, String certInfo) throws RemoteException;

    void onOnlineProc() throws RemoteException;

    void onCardDataExchangeComplete() throws RemoteException;

    void onTransResult(int result, String message) throws RemoteException;

    void onConfirmationCodeVerified() throws RemoteException;

    void onRequestDataExchange(String data) throws RemoteException;

    abstract class Stub implements EMVListenerV2 {
    }
}
