package app.transport;

import android.os.RemoteException;
import android.text.TextUtils;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import app.callback.ResultCallback;
import app.callbacks.TaskRunnable2;
import app.printer.PrinterTask;
import timber.log.Timber;

public class EmvCallback extends EMVListenerV2.Stub {
    public static final int OK_CODE = 0;
    public static int flags;
    public final SunmiPayHal transaction;

    public EmvCallback(SunmiPayHal transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onTransResult(int result, String message) {
        transaction.lastResult = result;
        ResultCallback callback = transaction.callbackRef.get();
        if (callback == null) return;
        if (result == OK_CODE) {
            Timber.i("Transaction was successful: %d", result);
        }
        if (transaction.capturing) {
            boolean failed = result < 0;
            new Thread(new PrinterTask(this, failed, callback)).start();
        } else {
            transaction.mainHandler.post(new ResultNotifier(this, callback,
                    0));
        }
    }

    @Override
    public void onConfirmCardNo(String cardNo) throws RemoteException {
        transaction.cardData.cardNo = cardNo;
        transaction.emvOpt.importCardNoStatus(OK_CODE);
    }

    @Override
    public void onRequestShowPinPad(final int pinType, int remainTime) throws RemoteException {
        final String cardNo = transaction.cardData.cardNo;
        PinPadConfigV2 pinPadConfig = new PinPadConfigV2();
        pinPadConfig.setPinPadType(0);
        pinPadConfig.setPinType(pinType);
        pinPadConfig.setOrderNumKey(false);
        byte[] pan = new byte[0];
        try {
            String panStr = cardNo.substring(cardNo.length() - 13, cardNo.length() - 1);
            pan = panStr.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            Timber.tag("SunmiHAL").e(e);
        }
        pinPadConfig.setPan(pan);
        pinPadConfig.setTimeout(60 * 1000);// input password timeout
        pinPadConfig.setPinKeyIndex(12);//pik index
        pinPadConfig.setMaxInput(12);// max length of input to show on pinpad
        pinPadConfig.setMinInput(0);// min length of input
        pinPadConfig.setKeySystem(0);
        pinPadConfig.setAlgorithmType(0);
        pinPadConfig.setSupportbypass(true);
        transaction.pinPadOpt.initPinPad(pinPadConfig, new PinPadListenerV2.Stub() {
            @Override
            public void onPinLength(int len) {
                //do nothing
            }

            @Override
            public void onConfirm(int type, byte[] pinblock) {
                if (pinblock != null) {// notify EMV import successfully
                    transaction.cardData.pinType = type;
                    notifyPinStatus(OK_CODE);
                } else { // user cancel the PIN input
                    notifyPinStatus(1);
                }
            }

            @Override
            public void onCancel() {
                notifyPinStatus(1);
            }

            @Override
            public void onError(int errCode) {
                Timber.tag("SunmiHAL").d("", errCode,
                        AidlErrorCode.valueOf(errCode).getMsg());
                if (errCode == AidlErrorCode.ERROR_START_PINPAD.getCode()) {
                    notifyPinStatus(1);
                } else {
                    notifyPinStatus(3);
                }
            }

            public final void notifyPinStatus(int code) {
                Timber.tag("SunmiHAL").d("importPinInputStatus:%d", code);
                int pinType = transaction.cardData.pinType;
                try {
                    transaction.emvOpt.importPinInputStatus(pinType, code);
                } catch (Exception e) {
                    Timber.tag("SunmiHAL").e(e);
                }
            }
        });
    }

    @Override
    public void onRequestSignature() throws RemoteException {
        transaction.emvOpt.importSignatureStatus(OK_CODE);
    }

    @Override
    public void onCertVerify(int certType, String certInfo) throws RemoteException {
        transaction.emvOpt.importCertStatus(OK_CODE);
    }

    @Override
    public void onOnlineProc() throws RemoteException {
        transaction.cardData.ksn = SunmiPayHal.readKsn();
        transaction.completeCapture();
    }

    @Override
    public void onRequestDataExchange(String data) throws RemoteException {
        transaction.emvOpt.importDataExchangeStatus(OK_CODE);
    }

    @Override
    public void onWaitAppSelect(List<EMVCandidateV2> list, boolean reserved) throws RemoteException {
        String[] candidates = list != null && !list.isEmpty() ?
                new String[list.size()] : new String[0];

        for (int idx = 0; idx < candidates.length; ++idx) {
            EMVCandidateV2 elem = list.get(idx);

            String choice = elem.appPreName;
            if (TextUtils.isEmpty(choice))
                choice = elem.appLabel;
            if (TextUtils.isEmpty(choice))
                choice = elem.appName;
            if (TextUtils.isEmpty(choice))
                choice = "";
            candidates[idx] = choice;
        }
        Timber.i(Arrays.toString(candidates));

        // if there is more than one candidate application
        ResultCallback callback = transaction.callbackRef.get();
        if (candidates.length >= 2 && callback != null) {
            // let the cardholder choose
            transaction.mainHandler.post(new TaskRunnable2(callback, candidates));
        } else {
            transaction.emvOpt.importAppSelect(0);
        }
    }

    @Override
    public void onAppFinalSelect(String aid) throws RemoteException {
        transaction.emvOpt.importAppFinalSelectStatus(OK_CODE);
    }

    @Override
    public void onCardDataExchangeComplete() {
    }

    @Override
    public void onConfirmationCodeVerified() {
    }
}
