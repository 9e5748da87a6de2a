package emv.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.bytes.BytesHelper;

/** DUKPT data encryption against the ANSI X9.24-1 test vector (BDK 0123456789ABCDEFFEDCBA9876543210). */
@RunWith(RobolectricTestRunner.class)
public class DesUtilsTest {
    static final String IPEK = "6AC292FAA1315B4D858AB3A3D7D5933A";

    static String encrypt(byte[] key16, byte[] data) throws Exception {
        final byte[] k24 = new byte[24];
        System.arraycopy(key16, 0, k24, 0, 16);
        System.arraycopy(key16, 0, k24, 16, 8);
        final Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k24, "DESede"), new IvParameterSpec(new byte[8]));
        return BytesHelper.bytesToHex(cipher.doFinal(data));
    }

    /** The key X9.24 derives for a KSN counter, in its data variant, encrypted under itself, then TDES-CBC. */
    static String expected(String currentKeyHex, byte[] data) throws Exception {
        final byte[] variant = BytesHelper.hexToBytes(currentKeyHex);
        variant[5] ^= (byte) 0xFF;
        variant[13] ^= (byte) 0xFF;
        final byte[] k24 = new byte[24];
        System.arraycopy(variant, 0, k24, 0, 16);
        System.arraycopy(variant, 0, k24, 16, 8);
        final Cipher ecb = Cipher.getInstance("DESede/ECB/NoPadding");
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k24, "DESede"));
        return encrypt(ecb.doFinal(variant), data);
    }

    /** KSN counters 1 and 2: the vector's PIN keys 042666B49184CF5C…7B36 and C46551CEF9FD244F…3B38 without their PIN variant. */
    @Test
    public void sessionKeyFollowsTheX924Vectors() throws Exception {
        final byte[] data = BytesHelper.hexToBytes("4012345678909D987000000000000000");
        // Current keys of the standard vector for counters 1 and 2.
        assertEquals(expected("042666B49184CFA368DE9628D0397BC9", data),
                DesUtils.encryptWithSessionKey(IPEK, "FFFF9876543210E00001", data));
        assertEquals(expected("C46551CEF9FD24B0AA9AD834130D3BC7", data),
                DesUtils.encryptWithSessionKey(IPEK, "FFFF9876543210E00002", data));
    }
}
