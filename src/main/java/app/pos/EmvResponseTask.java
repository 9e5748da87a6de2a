package app.pos;

import android.os.Process;

import app.audio.link.Constants;
import app.bytes.BytesHelper;
import app.emv.CvmDecoder;
import app.config.FeatureFlags;

import com.dspread.xpos.d_2;
import com.dspread.xpos.t0_2;

import java.util.Map;

/**
 * Kind 0 submits a track 2 transaction and builds the hex TLV reply for the reader. Any other kind
 * processes the pending swipe.
 */
public final class EmvResponseTask implements Runnable {

    public final int kind;
    public final PosSession owner;

    public EmvResponseTask(PosSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PosSession posSession = owner;
                // A positive nice value runs this below the default thread priority.
                Process.setThreadPriority(9);
                posSession.controller.responseParams = posSession.controller.submitTrack2Transaction();
                Map<String, Object> map = posSession.controller.responseParams;
                // No response gives status 2, and a missing status gives 3. A non-numeric status
                // throws NumberFormatException.
                int i;
                if (map != null) {
                    Object statusValue = map.get("status");
                    String status = statusValue != null ? statusValue.toString() : null;
                    if (status != null) {
                        i = Integer.parseInt(status);
                        if (i == 3) {
                            map.put("statusInfo", "Sucedió un problema de conectividad mientras se procesaba tu transacción. Revisa tu historial.");
                        }
                    } else {
                        i = 3;
                    }
                } else {
                    i = 2;
                }
                String str;
                StringBuilder sb = new StringBuilder();
                String defaultCode;
                // Each fallback is 4 hex digits, so 2 bytes.
                if (i == 0) {
                    defaultCode = "3031";
                } else if (i == 1) {
                    defaultCode = "3030";
                } else if (i == 3) {
                    defaultCode = "3033";
                } else {
                    defaultCode = "3032";
                }
                if (map == null) {
                    // 138 is tag 0x8A, the EMV response code.
                    str = sb.append(BytesHelper.toHexString(new CvmDecoder(138, BytesHelper.hexToBytes(defaultCode)).toBytes())).toString();
                } else {
                    String responseCode = (String) map.get("emvResponseCode");
                    if (responseCode == null) {
                        responseCode = defaultCode;
                    }
                    // Only a 2-byte (4 hex digit) code is used. Any other length falls back to
                    // defaultCode.
                    if (responseCode.length() == 4) {
                        sb.append(BytesHelper.toHexString(new CvmDecoder(138, BytesHelper.hexToBytes(responseCode)).toBytes()));
                    } else {
                        sb.append(BytesHelper.toHexString(new CvmDecoder(138, BytesHelper.hexToBytes(defaultCode)).toBytes()));
                    }
                    // With the flag off, the reply holds tag 0x8A alone.
                    if (!FeatureFlags.isEnabled("issuer_data_injection_enabled")) {
                        str = sb.toString();
                    } else {

                        String arpc = (String) map.get("emvArpc");
                        String responseInfo = (String) map.get("emvResponseInfo");

                        // Tag 0x91 (Issuer Authentication Data): the ARPC followed by the response code
                        if (arpc != null && arpc.length() == 16) {
                            Object obj = map.get("emvResponseCode");

                            String emvResponseCode = "0000";
                            if (obj != null) {
                                emvResponseCode = obj.toString();
                            }

                            String tag91HexStringValue = arpc + emvResponseCode;
                            CvmDecoder cvmDecoderS91 = new CvmDecoder(145, BytesHelper.hexToBytes(tag91HexStringValue));
                            sb.append(BytesHelper.toHexString(cvmDecoderS91.toBytes()));
                        }

                        // Values starting with 71 or 72 are already TLV-encoded, so they are
                        // appended unwrapped. A 12-digit value is 6 bytes.
                        if (responseInfo != null && (responseInfo.startsWith("72") || responseInfo.startsWith("71"))) { //tags 0x71/0x72 Issuer Script Templates
                            sb.append(responseInfo);
                        } else if (responseInfo != null && responseInfo.length() == 12) {
                            // hard-codeamos el tag 0x89
                            CvmDecoder cvmDecoderS89 = new CvmDecoder(137, BytesHelper.hexToBytes(responseInfo));
                            sb.append(BytesHelper.toHexString(cvmDecoderS89.toBytes()));
                        }

                        String issuerScriptData = (String) map.get("emvIssScriptsData");
                        // Appended as given. Null or empty script data adds nothing.
                        if (issuerScriptData != null && !issuerScriptData.isEmpty()) {
                            sb.append(issuerScriptData);
                        }
                        str = sb.toString();
                    }
                }

                d_2 mPosComm = posSession.posDevice;
                int defaultState = Constants.DEFAULT_STATE;
                t0_2 cardData = mPosComm.I;
                cardData.c = str;
                cardData.b = t0_2.b_2.SET;
                return;
            default:
                PosSession posSession3 = owner;
                Process.setThreadPriority(9);
                // pendingCallback must be set before this kind runs. It is cleared afterwards so
                // the same swipe is not handled twice.
                posSession3.controller.handleTrack2Swipe(posSession3.pendingCallback.key, null);
                posSession3.pendingCallback = null;
                return;
        }
    }
}
