/*
 * Derives a data-encryption key from a base key and a key serial number and uses it to
 * triple-DES-encrypt data, or hands hex data to the payment hardware's DUKPT encryption.
 * encryptWithSessionKey walks the counter bits of the serial number, deriving a new 16-byte key
 * for each set bit with the single-DES and XOR helpers below, then adjusts and self-encrypts that
 * key before the CBC pass.
 */
package emv.crypto;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transport.SunmiPayHal;

import app.bytes.BytesHelper;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {
    @Nullable
    public static final String encryptWithSessionKey(@NonNull String keyHex, @NonNull String ksnHex, @NonNull byte[] data) throws Exception {
        byte[] baseKey = BytesHelper.hexToBytes(keyHex);
        byte[] ksnBytes = BytesHelper.hexToBytes(ksnHex);
        byte[] ksnIpek = new byte[8];
        byte[] ksnRegister = new byte[8];
        byte[] macKey = new byte[8];
        byte[] workKey = new byte[16];

        // keyHex must decode to at least 16 bytes and ksnHex to at least 8, since bytes 2 to 7 and
        // the last three are read; shorter input throws an index exception.
        System.arraycopy(baseKey, 0, workKey, 0, 16);
        System.arraycopy(ksnBytes, 2, ksnIpek, 0, 6);
        // The low five bits of byte 5 are cleared so the counter bits can be OR-ed back in one at
        // a time below.
        ksnIpek[5] &= ~(0x1f);
        // counter takes 21 bits: the low five bits of the third-to-last byte plus the last two
        // bytes; e.g. trailing bytes 0x21 0x00 0x03 give 0x010003.
        int counter = (ksnBytes[ksnBytes.length - 3] & 0x1f) << 16
                | (ksnBytes[ksnBytes.length - 2] & 0xff) << 8
                | (ksnBytes[ksnBytes.length - 1] & 0xff);

        byte[] mask = { (byte) 0xc0, (byte) 0xc0, (byte) 0xc0, (byte) 0xc0, 0x00, 0x00, 0x00, 0x00,
                (byte) 0xc0, (byte) 0xc0, (byte) 0xc0, (byte) 0xc0, 0x00, 0x00, 0x00, 0x00 };
        // calculate session key
        for (int i = 0x00100000; i != 0; i >>= 1) {
            // Bits are tested from 0x100000 down to 1, highest first, so counter 0x010003 derives
            // keys for bits 0x10000, 0x2, then 0x1, each building on the previous key.
            if ((counter & i) != 0) {
                // Each set bit is OR-ed into the last three bytes of ksnIpek, so that register
                // accumulates the counter bits seen so far.
                ksnIpek[5] |= (byte) (i >> 16);
                ksnIpek[6] |= (byte) (i >> 8);
                ksnIpek[7] |= (byte) i;
                // right half of the next key
                xorBytes(ksnRegister, 0, workKey, 8, ksnIpek, 0, 8);
                desEncrypt(ksnRegister, 0, ksnRegister, 0, 8, workKey, 0);
                xorBytes(ksnRegister, 0, ksnRegister, 0, workKey, 8, 8);
                // left half, derived from the masked key
                xorBytes(workKey, 0, workKey, 0, mask, 0, 16);
                xorBytes(macKey, 0, workKey, 8, ksnIpek, 0, 8);
                desEncrypt(macKey, 0, macKey, 0, 8, workKey, 0);
                xorBytes(macKey, 0, macKey, 0, workKey, 8, 8);
                // Both halves are computed from the current key before either is written back,
                // which is why they go through ksnRegister and macKey instead of straight into
                // workKey.
                System.arraycopy(ksnRegister, 0, workKey, 8, 8);
                System.arraycopy(macKey, 0, workKey, 0, 8);
            }
        }
        // The temporaries are zeroed once derivation ends; only workKey carries the result
        // forward.
        fill(ksnIpek, 0, 0, 8);
        fill(ksnRegister, 0, 0, 8);
        fill(macKey, 0, 0, 8);
        // One byte in each 8-byte half is inverted before the key is expanded to 24 bytes as left,
        // right, left for DESede.
        workKey[5] ^= 0xff;
        workKey[13] ^= 0xff;
        byte[] sessionKey = new byte[24];
        System.arraycopy(workKey, 0, sessionKey, 0, 16);
        System.arraycopy(workKey, 0, sessionKey, 16, 8);
        try {
            SecretKey key = new SecretKeySpec(sessionKey, "DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // workKey is encrypted in place under its own 24-byte expansion, and the result
            // becomes the key for the data pass below.
            cipher.doFinal(workKey, 0, 16, workKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encrypted = null;
        try {
            SecretKey key = new SecretKeySpec(workKey, "DESede");
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // With NoPadding, data's length must be a multiple of 8; a failure here is printed and
            // rethrown to the caller.
            encrypted = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return BytesHelper.bytesToHex(encrypted);
    }

    public static final String encryptWithDukpt(@NonNull String message) throws RemoteException {
        byte[] data = BytesHelper.hexToBytes(message);
        // padding is how many bytes reach the next multiple of 8: a 13-byte message gets 3, while
        // a 16-byte one gives 8 and is left unchanged.
        int padding = 8 - (data.length % 8);

        if (padding != 8) {
            // New Java byte arrays start zeroed, so the added tail is zero bytes.
            byte[] temporaryData = new byte[data.length + (padding)];
            System.arraycopy(data, 0, temporaryData, 0, data.length);
            data = temporaryData;
        }

        byte[] result = new byte[data.length];
        byte[] ksnResult = new byte[8];

        SunmiPayHal.INSTANCE.securityOpt.dataEncryptDukpt(9, data, 1, ksnResult, result);
        // Only result is converted and returned; ksnResult is not read after the call.
        return BytesHelper.bytesToHex(result);
    }

    public static final void desEncrypt(byte[] output, int outOffset, byte[] input,
                                        int inOffset, int inLength, byte[] key, int keyOffset) {
        try {
            // Only the 8 bytes starting at keyOffset are used, so passing workKey with offset 0
            // takes its left half.
            SecretKey key1 = new SecretKeySpec(key, keyOffset, 8, "DES"); //8表示长度为8个byte，64位。即密钥。
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key1, iv);
            cipher.doFinal(input, inOffset, inLength, output, outOffset);//内部实现是每次加密8个bytes。
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    /**
     * Sets len bytes starting at off to the low byte of b.
     */
    public static void fill(byte[] v, int off, int b, int len) {
        for (int i = 0; i < len; i++)
            v[off + i] = (byte) b;
    }

    public static final void xorBytes(byte[] output, int oOffset,
                                      byte[] left, int lOffset, byte[] right, int rOffset, int length) {
        for (int i = 0; i < length; i++) {
            // output may be the same array as either input, because each position is read before
            // it is written; the derivation loop above relies on this.
            output[oOffset + i] = (byte) ((right[rOffset + i] & 0xff) ^ (left[lOffset + i] & 0xff));
        }
    }

    /**
     * Holds tag names as hex strings; nothing in this class reads it.
     */
    public static String emvTags[] = {"5F20", "4F", "5F24", "9F16", "9F21", "9A", "9F02", "9F03", "9F34", "9F12", "9F06", "9F4E", "C4", "C9", "D0"};
}
