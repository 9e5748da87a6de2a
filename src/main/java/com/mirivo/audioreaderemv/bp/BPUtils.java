package com.mirivo.audioreaderemv.bp;

import android.util.Base64;

import app.util2.ApiEndpoints;
import com.rentetor.rentetor.utils.CryptoUtils;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.bytes.BytesHelper;

public class BPUtils {


    public static final String TAG = "com.mirivo.audioreaderemv.bp.BPUtils";

    public static final String BPURL   = "https://api.payments.example/decrypter/doEmvProcess";
    public static final String BPURLDATE   = "https://api.payments.example/decrypter/getDate";

    /**
     * Returns "conf/serial". The config part is empty unless loadNewConf is "true" (any case). Any
     * failure is swallowed, so a failed request gives "/null".
     */
    public static final String checkForTerminalUpdate(String id, String deviceSerialNumber) {
        String ipcReaderConf = "";
        String terminalSerialNumber = null;
        try {
            Map<String, Object> informationMap = new HashMap<String, Object>();
            informationMap.put("id", id);
            informationMap.put("deviceSerialNumber", deviceSerialNumber);
            Map<String, Object> response = NetworkUtils.postJsonMap(ApiEndpoints.terminalUpdateUrl, informationMap);
            terminalSerialNumber = (response.get("terminalSerialNumber").toString());
            // A missing loadNewConf counts as no new config, not as an error.
            String loadNewConf = ((response.get("loadNewConf") == null) ? "" : response.get("loadNewConf").toString());
            if(loadNewConf.equalsIgnoreCase("true")){
                ipcReaderConf = (response.get("ipcReaderConf").toString());
            }
        } catch (Exception ex) {
            // ignore that exception
        }
        return ipcReaderConf + "/" + terminalSerialNumber;
    }

    /**
     * True for any non-null reply text. The reply's content is never checked.
     */
    public static boolean confirmTerminalUpdate(String id, String deviceSerialNumber){
        Map<String,String> informationMap = new HashMap<>();
        informationMap.put("id", id);
        informationMap.put("deviceSerialNumber", deviceSerialNumber);
        Gson gson = new Gson();
        String payLoad = gson.toJson(informationMap);
        String responseS = NetworkUtils.postText(ApiEndpoints.terminalUpdateConfirmUrl,payLoad);
        if(responseS!=null)
            return true;
        return false;
    }

    /**
     * Sends the same request and uses the same result rule as confirmTerminalUpdate.
     */
    public static boolean confirmTerminalUpdateNU(String id, String deviceSerialNumber){
        Map<String,String> informationMap = new HashMap<>();
        informationMap.put("id", id);
        informationMap.put("deviceSerialNumber", deviceSerialNumber);
        Gson gson = new Gson();
        String payLoad = gson.toJson(informationMap);
        String responseS = NetworkUtils.postText(ApiEndpoints.terminalUpdateConfirmUrl,payLoad);
        if(responseS!=null)
            return true;
        return false;
    }

    /**
     * The checksum is SHA-256 over the hex of message1 followed by the hex of message2, sent as
     * raw bytes. For example, a 2-byte message1 and a 3-byte message2 hash a 10-character string.
     * Returns the parsed reply without decoding it.
     */
    public static final IPCResponse getDecrypted(String URL, byte[]message1, byte[]message2) throws Exception {
        String strOrig = (BytesHelper.toHexString(message1) + BytesHelper.toHexString(message2)).trim();
        String hashText = CryptoUtils.hashSha256(null, strOrig);

        IPCDrdEmvRequest ipcDrdEmvRequest = new IPCDrdEmvRequest();
        ipcDrdEmvRequest.setIsInput(false);
        ipcDrdEmvRequest.setCheckSum(BytesHelper.fromHexString(hashText));
        ipcDrdEmvRequest.setMessage1(message1);
        ipcDrdEmvRequest.setMessage2(message2);
        Gson gson = new Gson();
        String payLoad = gson.toJson(ipcDrdEmvRequest);

        String responseS = NetworkUtils.postText(URL,payLoad);

        IPCResponse response = gson.fromJson(responseS,IPCResponse.class);

        return response;


    }

    /**
     * Builds the same checksum as getDecrypted, but with isInput true. Returns only the
     * Base64-decoded message field.
     */
    public static final byte[] getEncrypted(String URL, byte[]message1, byte[]message2) throws Exception {
        String strOrig = (BytesHelper.toHexString(message1) + BytesHelper.toHexString(message2)).trim();
        String hashText = CryptoUtils.hashSha256(null, strOrig);

        IPCDrdEmvRequest ipcDrdEmvRequest = new IPCDrdEmvRequest();
        ipcDrdEmvRequest.setIsInput(true);
        ipcDrdEmvRequest.setCheckSum(BytesHelper.fromHexString(hashText));
        ipcDrdEmvRequest.setMessage1(message1);
        ipcDrdEmvRequest.setMessage2(message2);
        Gson gson = new Gson();
        String payLoad = gson.toJson(ipcDrdEmvRequest);

        String responseS = NetworkUtils.postText(URL,payLoad);

        IPCResponse response = gson.fromJson(responseS,IPCResponse.class);
        return Base64.decode(response.getMessage(), Base64.DEFAULT);

    }

    /**
     * The fixed body "NADA" is just filler. The raw reply text is returned as is.
     */
    public static final String getTimestamp(String URL) {
        String responseS = NetworkUtils.postText(URL,"NADA");
        return responseS;
    }

}
