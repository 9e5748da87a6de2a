/*
 * Decrypts a Base64 payload whose AES key arrives wrapped with RSA, using the private key held by
 * KeyStoreManager. It also exports the matching public key as Base64 so that a sender can do the
 * wrapping. Both methods log and report security failures and return null instead of throwing.
 */
package crypto;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.CrashReporter;
import app.crypto.KeyStoreManager;

import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    @Nullable
    public static String decrypt(@NonNull Context context, @NonNull String imageString, @NonNull String aesKey) {
        //encrypted image
        KeyStoreManager keyStoreManager = KeyStoreManager.getInstance();
        byte[] imageBytes = Base64.decode(imageString, Base64.DEFAULT);
        byte[] iv = new byte[16];
        // The decoded payload is a 16-byte IV followed by the ciphertext. With fewer than 16 bytes
        // this size is negative and throws before the try, so that case does not become null.
        byte[] originalImageBytes = new byte[imageBytes.length - iv.length];
        System.arraycopy(imageBytes, 0, iv, 0, iv.length);
        System.arraycopy(imageBytes, iv.length, originalImageBytes, 0, originalImageBytes.length);

        //encrypted aes key
        byte[] aesKeyBytes = Base64.decode(aesKey, Base64.DEFAULT);

        //decrypt
        try {
            PrivateKey privateKey = keyStoreManager.getPrivateKey2(keyStoreManager.getKeyStore(context));
            Cipher rsaCipher = keyStoreManager.getRsaCipher();
            // The RSA step has to come first, because its output is the raw AES key used below.
            rsaCipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decryptedAesKey = rsaCipher.doFinal(aesKeyBytes);
            SecretKeySpec secretKey = new SecretKeySpec(decryptedAesKey, "AES");

            Cipher aesCipher = keyStoreManager.getAesCipher();
            aesCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] decryptedImage = aesCipher.doFinal(originalImageBytes);

            return new String(decryptedImage, "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            Logger2.LOG.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
        // Reached only after a caught failure.
        return null;
    }

    @Nullable
    public static String getEncodedPublicKey(@NonNull Context context) {
        //Load public key
        KeyStoreManager keyStoreManager = KeyStoreManager.getInstance();
        try {
            // Base64.DEFAULT wraps long output with line breaks, so the returned key text contains
            // newlines.
            return Base64.encodeToString(keyStoreManager.getPublicKey2(keyStoreManager.getKeyStore(context)).getEncoded(), Base64.DEFAULT);
        } catch (GeneralSecurityException e) {
            Logger2.LOG.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
        return null;
    }

}
