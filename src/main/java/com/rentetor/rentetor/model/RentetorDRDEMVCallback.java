package com.rentetor.rentetor.model;

import app.util2.ApiEndpoints;
import app.rentetor.reader.PaymentReaderManager;
import app.util2.DataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.rentetor.rentetor.utils.NetworkUtils;

import logging.Logger2;

import emv.EmvCallback;

import tlv.CvmDecoder;
import tlv.TlvTag;

import app.bytes.BytesHelper;

import app.util2.HexUtils;

/**
 * Answers the card reader's EMV kernel callbacks. formattedAmount, trxParams and hoy must be set
 * before online processing starts. trxResultMap holds the server reply afterwards.
 */
public class RentetorDRDEMVCallback implements EmvCallback {

    public String formattedAmount;
    public Map<String, Object> trxParams;
    public Map<String, Object> trxResultMap;
    public Calendar hoy;

    /**
     * Picks the first application whose entry yields a label and answers with its position under
     * tag 197. When none does, it answers with the byte 0xFF.
     */
    @Override
    public byte[] onCardHolderSelectionRequest(byte[] dataToSign) {
        int selection = -1;
        List<CvmDecoder> selectableApps = null;
        final List<CvmDecoder> tlvList = CvmDecoder.decode(dataToSign);
        for (CvmDecoder tlv : tlvList) {
            // E1: list of selectable applications
            if (tlv.tag.getValue() == 225) {
                selectableApps = CvmDecoder.decode(tlv.value);
            }
        }
        List<CvmDecoder> tlvListToReturn = new ArrayList<>();
        if (selectableApps != null) {

            List<String> selectableCardLabels = new ArrayList<>();
            List<Integer> selectableCardLabelsPos = new ArrayList<>();
            // Counts every E4 entry, labelled or not, so the position follows entry order. If only
            // the second entry has a label, 1 is sent.
            int quickChipCounter = 0;
            for (CvmDecoder tlv : selectableApps) {
                // E4: one application entry
                if (tlv.tag.getValue() == 228) {
                    Map<TlvTag, byte[]> appEntryDecodedMap = CvmDecoder.parseMap(tlv.value);
                    String cardLabel = null;
                    // 9F12 preferred name, used only when 9F11 (code table index) is 1
                    if (appEntryDecodedMap.containsKey(new TlvTag(40722)) && appEntryDecodedMap.containsKey(new TlvTag(40721)) &&
                            DataUtils.bytesToInt(appEntryDecodedMap.get(new TlvTag(40721))) == 1) {
                        cardLabel = DataUtils.bytesToString(appEntryDecodedMap.get(new TlvTag(40722)));
                    }

                    // Otherwise the next tags are tried in this order. The first of them is read
                    // as text, the last two as hex.
                    if(cardLabel == null && appEntryDecodedMap.containsKey(new TlvTag(80))) {
                        cardLabel = DataUtils.bytesToString(appEntryDecodedMap.get(new TlvTag(80)));
                    }

                    if(cardLabel == null && appEntryDecodedMap.containsKey(new TlvTag(132))) {
                        cardLabel = DataUtils.bytesToHexString(appEntryDecodedMap.get(new TlvTag(132)));
                    }

                    if(cardLabel == null && appEntryDecodedMap.containsKey(new TlvTag(194))) {
                        cardLabel = DataUtils.bytesToHexString(appEntryDecodedMap.get(new TlvTag(194)));
                    }

                    if(cardLabel != null) {
                        selectableCardLabels.add(cardLabel);
                        selectableCardLabelsPos.add(quickChipCounter);
                    }
                    quickChipCounter++;
                }
            }
            // the first application with a usable label is selected
            if (selectableCardLabels.size() > 0) {
                selection = selectableCardLabelsPos.get(0);
                tlvListToReturn.add(new CvmDecoder(197, new byte[]{(byte) selection}));
            }
        }
        // Also reached when E1 is missing or holds no usable E4 entry.
        if(selection < 0){
            tlvListToReturn.add(new CvmDecoder(197, new byte[]{(byte) -1}) );
        }
        return CvmDecoder.encode(tlvListToReturn);
    }

    /**
     * Only logs the outcome. A null advice counts as code 2, and any code other than 1 or 129 is
     * logged as a reversal.
     */
    @Override
    public void onConfirmOrReverseOnlineRequest(byte[] advice) {
        int andOnlineResult;
        if (advice == null) {
            andOnlineResult = 2;
        } else {
            andOnlineResult = DataUtils.bytesToInt(CvmDecoder.find(advice, 203).value);
        }

        if (andOnlineResult == 1 || andOnlineResult == 129) {
            Logger2.log.d("Authorized");
        } else {
            Logger2.log.d("Reverse online: %d", andOnlineResult);
        }
    }


    /**
     * Adds amount, date and time to the card data, sends it with trxParams to the server and maps
     * the reply status to the tags returned to the kernel.
     */
    @Override
    public byte[] onOnlineProcessingRequest(byte[] emvData) {
        // Stays 2 when the server returns no map, which gives "3032" below.
        int status = 2;
        List<CvmDecoder> emvTlvs = CvmDecoder.decode(emvData);
        // 9F02: authorised amount
        CvmDecoder amountEntry = DataUtils.createEntry(40706, formattedAmount);
        emvTlvs.add(amountEntry);
        byte[] amountOther = BytesHelper.fromHex("000000000000");
        // 9F03: other amount
        CvmDecoder amountOtherEntry = new CvmDecoder(40707, amountOther);
        emvTlvs.add(amountOtherEntry);

        // Each part is one BCD byte: the year minus 2000, then the month plus 1 because Calendar
        // months start at 0, so January becomes 1.
        final byte[] dateBytes = {
                DataUtils.intToBcd(hoy.get(Calendar.YEAR) - 2000),
                DataUtils.intToBcd(hoy.get(Calendar.MONTH) + 1),
                DataUtils.intToBcd(hoy.get(Calendar.DAY_OF_MONTH)),
        };

        // 9A: transaction date
        CvmDecoder date = new CvmDecoder(154, dateBytes);
        emvTlvs.add(date);

        final byte[] timeBytes = {
                DataUtils.intToBcd(hoy.get(Calendar.HOUR)),
                DataUtils.intToBcd(hoy.get(Calendar.MINUTE)),
                DataUtils.intToBcd(hoy.get(Calendar.SECOND)),
        };
        // 9F21: transaction time
        CvmDecoder time = new CvmDecoder(40737, timeBytes);
        emvTlvs.add(time);

        byte[] emvEnc = CvmDecoder.encode(emvTlvs);

        String emvDataTLV = HexUtils.toHexString(emvEnc);
        // The whole encoded TLV, as hex, is sent under the "track2" key.
        String track2 = emvDataTLV;
        trxParams.remove("fallback");
        trxParams.put("track2", track2);

        // Runs after track2 is set and fallback is removed, so it sees the parameters as they are
        // sent.
        PaymentReaderManager.addTxChecksum(trxParams);

        try {
            Logger2.log.d("Processing online");
            if (trxParams != null &&
                    trxParams.containsKey("isTelecommIntegration") &&
                    ((Boolean) trxParams.get("isTelecommIntegration"))) {
                trxResultMap = NetworkUtils.postJsonMap(ApiEndpoints.TELECOMM, trxParams);
            } else {
                trxResultMap = NetworkUtils.postJsonMap(ApiEndpoints.DEFAULT, trxParams);
            }
        } catch (Exception e) {
            // Any failure of the request is reported as status 3 with a connectivity message for
            // the user.
            trxResultMap = new HashMap<>();
            trxResultMap.put("status", 3);
            trxResultMap.put("statusInfo",
                    "Sucedi\u00f3 un problema de conectividad mientras se procesaba tu transacci\u00f3n. Revisa tu historial.");
            e.printStackTrace();
        }

        String emvAuthorizerResult = "3032";
        if(trxResultMap != null) {
            final Object statusObj = trxResultMap.get("status");
            if (statusObj != null) {
                status = Integer.parseInt(statusObj.toString());

                if (status == 3) {
                    trxResultMap.put("statusInfo",
                            "Sucedi\u00f3 un problema de conectividad mientras se procesaba tu transacci\u00f3n. Revisa tu historial.");
                }
            } else {
                // A reply without a status is handled as a connectivity failure.
                status = 3;
            }
        }
        // Statuses 0, 1 and 3 map to their own C7 values. Any other status keeps "3032".
        if (status == 0) {
            emvAuthorizerResult = "3031";
        } else if (status == 1) {
            emvAuthorizerResult = "3030";
        } else if (status == 3) {
            emvAuthorizerResult = "3033";
        }
        final List<CvmDecoder> outcomeTlvList = new ArrayList<>();
        // 8A: authorisation response code, "00" when approved, "05" otherwise
        if(status == 1) {
            outcomeTlvList.add(new CvmDecoder(138, BytesHelper.fromHex("3030")));
        } else {
            outcomeTlvList.add(new CvmDecoder(138, BytesHelper.fromHex("3035")));
        }

        // C7: result of the online authorization
        outcomeTlvList.add(new CvmDecoder(199, BytesHelper.fromHex(emvAuthorizerResult)));

        return CvmDecoder.encode(outcomeTlvList);
    }

    @Override
    public byte[] onPanCheckingRequest(byte[] emvData) {
        final List<CvmDecoder> outcomeTlvList = new ArrayList<>();
        // Always answers 01 under tag 204, whatever card data is passed.
        outcomeTlvList.add(new CvmDecoder(204, BytesHelper.fromHex("01")));

        return CvmDecoder.encode(outcomeTlvList);
    }

}
