// Stand-in for Sunmi PayLib's key store (vendor SDK jar, not on any registry): saveKeyDukpt keeps an IPEK
// and its KSN per key index; dataEncryptDukpt takes the current DUKPT data key (ANSI X9.24, TDES; derived as
// the backend stand-in derives it) and encrypts with TDES-CBC under the IV given (8 bytes). The KSN stays as saved: its counter moves
// only on the app's own request, which the app never makes, so it sends the saved KSN with each sale.
package com.sunmi.pay.hardware.aidlv2.security;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;

import backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityOptV2 {
    private final Map<Integer, byte[]> ipeks = new HashMap<>();
    private final Map<Integer, byte[]> ksns = new HashMap<>();

    public synchronized int saveKeyDukpt(int keyType, byte[] key, byte[] checkValue, byte[] ksn, int keyAlgType, int keyIndex) throws RemoteException {
        if (key == null || key.length != 16 || ksn == null || ksn.length != 10) {
            throw new RemoteException("IPEK must be 16 bytes and KSN 10 bytes");
        }
        ipeks.put(keyIndex, key.clone());
        ksns.put(keyIndex, ksn.clone());
        return 0;
    }

    public synchronized int dataEncryptDukpt(int keyIndex, byte[] data, int mode, byte[] iv, byte[] out) throws RemoteException {
        byte[] ipek = ipeks.get(keyIndex);
        if (ipek == null) {
            return AidlErrorCode.ERROR_NO_KEY.getCode();
        }
        byte[] ksn = ksns.get(keyIndex);
        try {
            byte[] key = BackendServer.dukptDataKey(ipek, ksn);
            byte[] result = tdes(Cipher.ENCRYPT_MODE, "DESede/CBC/NoPadding", key, data, iv);
            System.arraycopy(result, 0, out, 0, Math.min(out.length, result.length));
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
        return 0;
    }

    static byte[] tdes(int mode, String transformation, byte[] key16, byte[] data, byte[] iv) throws Exception {
        byte[] key24 = new byte[24];
        System.arraycopy(key16, 0, key24, 0, 16);
        System.arraycopy(key16, 0, key24, 16, 8);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key24, "DESede"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
