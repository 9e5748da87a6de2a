/*
 * Stateless static helpers for SHA-256 and MD5 hashing, AES decryption and code-point conversion.
 * decryptAes and md5Hex log failures through Logger2 and CrashReporter and return null or an empty
 * string, while hashSha256 lets its exceptions reach the caller.
 */
package com.rentetor.rentetor.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.callbacks.CrashReporter;
import app.util2.AppConfig;

import logging.Logger2;

import app.bytes.BytesHelper;

public class CryptoUtils {

    /**
     * Hashes the bytes BytesHelper.toBytes gives for value and renders the 32-byte digest as text
     * with BytesHelper.toText.
     */
    public static final String hashSha256(String salt, String value) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digested = md.digest(BytesHelper.toBytes(value));
        return BytesHelper.toText(digested);
    }


    /**
     * Uses AES in CBC mode with PKCS5 padding, so encryptData must be whole 16-byte blocks and the
     * key 16, 24 or 32 bytes; any failure yields null, which callers must check.
     */
    public static byte[] decryptAes(final byte[] encryptSecretKey, final byte[] encryptData) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(encryptSecretKey, "AES/CBC/NoPadding");
            final IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);

            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            return cipher.doFinal(encryptData);
        } catch (Exception ex) {
            Logger2.instance.log("Error! %s", ex.getMessage());
            CrashReporter.logException(ex);
            return null;
        }
    }


    /**
     * Code points above 0xFFFF, such as 0x1F600, become a two-char surrogate pair; an invalid code
     * point throws IllegalArgumentException.
     */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }


    @Deprecated
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes(AppConfig.utf8Charset));
            byte[] mdbytes = md.digest();

            //convert the byte to hex format
            StringBuilder sb = new StringBuilder();
            for (byte mdbyte : mdbytes) {
                // Masking turns byte -1 into ff, and 10 gives a, padded below to 0a, so the
                // 16-byte digest prints as 32 hex characters.
                String hexStr = Integer.toHexString(0xff & mdbyte);
                while (hexStr.length() < 2) hexStr = "0" + hexStr;
                sb.append(hexStr);
            }

            return sb.toString();
        } catch (Exception ex) {
            Logger2.instance.log("Error! %s", ex.getMessage());
            CrashReporter.logException(ex);
            return "";
        }
    }
}
