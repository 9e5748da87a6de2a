// Stand-in for Sunmi PayLib's key store (vendor SDK jar, not on any registry): saveKeyDukpt keeps an IPEK
// and its KSN per key index; dataEncryptDukpt derives the current DUKPT key (ANSI X9.24, TDES), takes its
// data variant and encrypts with TDES-CBC under the IV given (8 bytes). The KSN stays as saved: its counter moves
// only on the app's own request, which the app never makes, so it sends the saved KSN with each sale.
package com.sunmi.pay.hardware.aidlv2.security;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;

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
            byte[] key = variant(derive(ipek, ksn));
            byte[] result = tdes(Cipher.ENCRYPT_MODE, "DESede/CBC/NoPadding", key, data, iv);
            System.arraycopy(result, 0, out, 0, Math.min(out.length, result.length));
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
        return 0;
    }

    /** Current key from the IPEK and the KSN counter (its low 21 bits). */
    static byte[] derive(byte[] ipek, byte[] ksn) throws Exception {
        byte[] reg = new byte[8];
        System.arraycopy(ksn, 2, reg, 0, 8);
        reg[5] &= (byte) 0xE0;
        reg[6] = 0;
        reg[7] = 0;
        int counter = ((ksn[7] & 0x1F) << 16) | ((ksn[8] & 0xFF) << 8) | (ksn[9] & 0xFF);
        byte[] key = ipek.clone();
        for (int bit = 0x100000; bit != 0; bit >>= 1) {
            if ((counter & bit) != 0) {
                reg[5] |= (byte) (bit >> 16);
                reg[6] |= (byte) (bit >> 8);
                reg[7] |= (byte) bit;
                key = nonReversible(key, reg);
            }
        }
        return key;
    }

    static byte[] nonReversible(byte[] key, byte[] reg) throws Exception {
        byte[] right = half(key, reg);
        byte[] masked = key.clone();
        int[] mask = {0xC0, 0xC0, 0xC0, 0xC0, 0, 0, 0, 0, 0xC0, 0xC0, 0xC0, 0xC0, 0, 0, 0, 0};
        for (int i = 0; i < 16; i++) {
            masked[i] ^= (byte) mask[i];
        }
        byte[] left = half(masked, reg);
        byte[] next = new byte[16];
        System.arraycopy(left, 0, next, 0, 8);
        System.arraycopy(right, 0, next, 8, 8);
        return next;
    }

    private static byte[] half(byte[] key, byte[] reg) throws Exception {
        byte[] msg = new byte[8];
        for (int i = 0; i < 8; i++) {
            msg[i] = (byte) (reg[i] ^ key[8 + i]);
        }
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
        byte[] res = des.doFinal(msg);
        for (int i = 0; i < 8; i++) {
            res[i] ^= key[8 + i];
        }
        return res;
    }

    /** Data-encryption variant: XOR the data mask, then encrypt each half under the masked key. */
    static byte[] variant(byte[] key) throws Exception {
        byte[] masked = key.clone();
        masked[5] ^= (byte) 0xFF;
        masked[13] ^= (byte) 0xFF;
        return tdes(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", masked, masked, null);
    }

    static byte[] tdes(int mode, String transformation, byte[] key16, byte[] data, byte[] iv) throws Exception {
        byte[] key24 = new byte[24];
        System.arraycopy(key16, 0, key24, 0, 16);
        System.arraycopy(key16, 0, key24, 16, 8);
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("CBC")) {
            cipher.init(mode, new SecretKeySpec(key24, "DESede"), new IvParameterSpec(iv));
        } else {
            cipher.init(mode, new SecretKeySpec(key24, "DESede"));
        }
        return cipher.doFinal(data);
    }
}
