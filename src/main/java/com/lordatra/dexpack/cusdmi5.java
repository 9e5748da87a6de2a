package com.lordatra.dexpack;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Encrypts and decrypts strings with a key derived from a stored seed.
 */
public final class cusdmi5 {
    private static cusdmi5 instance;
    private String seed;

    private cusdmi5(String seed) {
        this.seed = seed;
    }

    public static cusdmi5 getInstance() {
        try {
            if (instance == null) {
                instance = new cusdmi5(decodeString("", (byte) 40, 17).intern());
            }
        } catch (Exception e) {
            return null;
        }
        return instance;
    }

    private SecretKey deriveKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory
                .getInstance(decodeString("", (byte) 116, 18).intern());
        KeySpec spec = new PBEKeySpec(seed.toCharArray(), seed.getBytes(), 20, 256);
        return factory.generateSecret(spec);
    }

    /**
     * Encrypts a String and returns the result Base64-encoded.
     *
     * @param string The String to encrypt.
     */
    public final String encrypt(String string) throws Exception {
        Cipher cipher = Cipher.getInstance(decodeString("", (byte) 59, 3).intern());
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey());
        byte[] encryptedText = cipher.doFinal(string.getBytes());
        return new String(Base64.encodeToString(encryptedText, 0));
    }

    /**
     * Decrypts a Base64-encoded String.
     *
     * @param string The String to decrypt.
     */
    public final String decrypt(String string) throws Exception {
        Cipher cipher = Cipher.getInstance(decodeString("", (byte) 59, 3).intern());
        cipher.init(Cipher.DECRYPT_MODE, deriveKey());
        byte[] decryptedText = cipher.doFinal(Base64.decode(string.getBytes(), 0));
        return new String(decryptedText);
    }

    public static byte[] xor(byte[] key, byte[] val) {
        if ((key != null) && (val != null)) {
        } else {
            return val;
        }

        byte[] crypt = new byte[val.length];
        int i = 0;
        // Index into the key, independent of the index into the value
        int x = 0;
        while (i < val.length) {
            // Restart at the first byte of the key when we run out
            if (x == key.length) {
                x = 0;
            }
            crypt[i] = (byte) (val[i] ^ key[x]);
            i++;
            x++;
        }
        return crypt;
    }

    private static char[] table = {};
    private static char modulus = '\u0006';

    /**
     * Decodes the first <code>offset</code> characters of <code>input</code>.
     * Pairs of equal characters and a trailing odd character are shifted down by
     * <code>key</code>; other pairs are mapped through the character table.
     *
     * @param input  - the String that has to be decoded.
     * @param key    - the value subtracted from shifted characters.
     * @param offset - the number of characters to decode.
     * @return - the decoded String.
     */
    private static String decodeString(final String input, byte key, int offset) {
        final char[] inputCharArray = (input != null) ? input.toCharArray() : null;
        char[] outputArray = new char[offset];
        if (offset % 2 != 0) {
            {
                final char ch1 = inputCharArray[offset -= 1];
                outputArray[offset] = (char) ((ch1) - key);
            }
        }

        for (int i = 0; i < offset; i += 2) {
            char ch1 = inputCharArray[i];
            char ch2 = inputCharArray[i + 1];
            int key1;
            int key2;
            if (ch1 == ch2) {
                outputArray[i] = (char) (ch1 - key);
                outputArray[i + 1] = (char) (ch2 - key);
            } else {
                char res1;
                char res2;
                int q1 = ModularMath.quotient(ch1, modulus);
                int r1 = ModularMath.remainder(ch1, modulus);
                int q2 = ModularMath.quotient(ch2, modulus);
                int r2 = ModularMath.remainder(ch2, modulus);

                if (r1 != r2) {
                    if (q1 != q2) {
                        key1 = ModularMath.multiplyAdd(q1, r2, modulus);
                        key2 = ModularMath.multiplyAdd(q2, r1, modulus);
                        res1 = table[key1];
                        res2 = table[key2];
                        outputArray[i] = res1;
                        outputArray[i + 1] = res2;
                    } else {
                        int q1Mod = ModularMath.previousIndex(r1, modulus);
                        int q2Mod = ModularMath.previousIndex(r2, modulus);
                        key1 = ModularMath.multiplyAdd(q1, q1Mod, modulus);
                        key2 = ModularMath.multiplyAdd(q2, q2Mod, modulus);
                        res1 = table[key1];
                        res2 = table[key2];
                        outputArray[i] = res1;
                        outputArray[i + 1] = res2;
                    }
                } else {
                    q1 = ModularMath.previousIndex(q1, modulus);
                    q2 = ModularMath.previousIndex(q2, modulus);
                    key1 = ModularMath.multiplyAdd(q1, r1, modulus);
                    key2 = ModularMath.multiplyAdd(q2, r2, modulus);

                    res1 = table[key1];
                    res2 = table[key2];
                    outputArray[i] = res1;
                    outputArray[i + 1] = res2;
                }
            }
        }
        return new String(outputArray);
    }
}
