package com.rentetor.minerva.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Builds the encrypted PIN payload the card-PIN screen returns, in the form the app's
 * CryptoUtils.decrypt reads: a new AES key encrypts the PIN (base64 of IV ‖ AES/CBC/PKCS5), and the
 * app's RSA public key wraps that AES key (base64 of RSA/ECB/PKCS1).
 */
public final class PayloadBuilder {

    private static final SecureRandom random = new SecureRandom();

    private PayloadBuilder() {
    }

    /** Element 0 is the encrypted PIN, element 1 the wrapped AES key. */
    public static String[] encrypt(PublicKey publicKey, String pin) throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256, random);
        SecretKey aesKey = generator.generateKey();

        byte[] iv = new byte[16];
        fillRandom(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
        byte[] encrypted = aes.doFinal(pin.getBytes(StandardCharsets.UTF_8));
        byte[] payload = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, payload, 0, iv.length);
        System.arraycopy(encrypted, 0, payload, iv.length, encrypted.length);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] wrappedKey = rsa.doFinal(aesKey.getEncoded());

        return new String[]{Base64.encodeToString(payload, Base64.DEFAULT), Base64.encodeToString(wrappedKey, Base64.DEFAULT)};
    }

    /** Fills the array with secure random bytes (nonces, IVs). */
    public static void fillRandom(byte[] bytes) {
        random.nextBytes(bytes);
    }
}
