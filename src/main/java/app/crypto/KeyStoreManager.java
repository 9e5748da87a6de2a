/*
 * Keeps one RSA key pair under the alias BP_USER_DEVICE_KEY and uses it to wrap a random AES data
 * key, which is stored Base64-encoded in the BPCKT_CRYPTO preferences. From API 18 the pair lives
 * in AndroidKeyStore; below that, the store is a BKS file in the app's files directory. initialize
 * clears older preference entries, calls setupDeviceKey to create the pair when it is absent,
 * fills the key caches, and then wraps and stores a 256-bit AES key if none is saved yet.
 * processAes later unwraps that key with the private key and runs AES/CBC, with a 16-byte IV that
 * encryption prepends to its output and decryption reads back from the front of its input. The
 * KeyStore, PrivateKey and PublicKey are cached in instance fields that every method shares.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import support.AsyncInitTask;
import app.callbacks.CrashReporter;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import logging.Logger;

/**
 * One shared instance is reached through getInstance, but the constructor is implicit and public,
 * so other instances can be made, each with its own cached keys.
 */
public class KeyStoreManager {

    /**
     * One generator serves AES key bytes, IVs and the key pair generator's initialization.
     */
    public static final SecureRandom random = new SecureRandom();
    /**
     * Created lazily by getInstance under the class lock.
     */
    public static KeyStoreManager instance;
    /**
     * Set on the first getKeyStore call and returned on every later call, so the store type chosen
     * then stays for the life of the instance.
     */
    public KeyStore keyStore;
    /**
     * Once non-null, this and publicKey are returned without reading the store again, so changes
     * to the alias afterwards are not seen here.
     */
    public PrivateKey privateKey;
    public PublicKey publicKey;

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls
     * create only one instance.
     */
    public static KeyStoreManager getInstance() {
        synchronized (KeyStoreManager.class) {
            if (instance == null)
                instance = new KeyStoreManager();
        }
        return instance;
    }

    /**
     * API 18 is where AndroidKeyStore becomes available, and the other methods switch from the
     * file-backed BKS store at the same level.
     */
    public static boolean isKeyStoreSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Order matters: the device key must exist before an AES key can be wrapped with its public
     * key.
     */
    public void initialize(@NonNull Context context) {

        // reading the field loads PayloadBuilder before it is reset
        byte[] payloadData = PayloadBuilder.data;
        // Errors from the reset are only logged, so the preference cleanup and key setup still
        // run.
        try {
            PayloadBuilder.resetAll();
            PayloadBuilder.end();
        } catch (Exception e) {
            Logger.instance.d("Error! %s", e.getMessage());
        }

        // cleanup previous data
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .edit()
                .remove("KEY_USER_LIST_CRYPT")
                .remove("KEY_USER_PIN_SALT_CRYPT")
                .remove("KEY_USER_TOKEN_CRYPT")
                .remove("KEY_MAIL_SAVED_CRYPT")
                .apply();
        // Only AES_ENCRYPTED_KEY is removed here; AES_ENCRYPTED_DATA_KEY is kept, so repeated
        // calls do not lose the data key.
        context.getSharedPreferences("BPCKT_CRYPTO", Context.MODE_PRIVATE)
                .edit()
                .remove("AES_ENCRYPTED_KEY")
                .apply();

        // Below API 18 no device key or AES key is created here, so processAes throws "No AES key
        // in storage" on a fresh install.
        if (isKeyStoreSupported()) {
            try {


                // setupDeviceKey returns false after any error, and then neither the caches nor
                // the AES key are set up.
                if (setupDeviceKey(context)) {
                    try {
                        // Fills the privateKey and publicKey caches; failures are ignored because
                        // wrapRandomAesKey looks up the public key again itself.
                        getPrivateKey2(keyStore);
                        getPublicKey2(keyStore);
                    } catch (Exception ignore) {
                    }
                    SharedPreferences prefs = context.getSharedPreferences("BPCKT_CRYPTO", Context.MODE_PRIVATE);
                    // The AES key is created once; reusing the stored one keeps data encrypted
                    // earlier decryptable.
                    if (!prefs.contains("AES_ENCRYPTED_DATA_KEY")) {
                        // 256 bits gives 32 random bytes; the RSA output is as long as the key's
                        // modulus, for example 256 bytes for a 2048-bit key.
                        byte[] cipherData = wrapRandomAesKey(context, 256);
                        // Null means wrapping failed, so nothing is stored and the next initialize
                        // tries again.
                        if (cipherData != null) {
                            // Base64.DEFAULT may insert line breaks; processAes decodes with the
                            // same flag.
                            String cipherDataEncoded = Base64.encodeToString(cipherData, Base64.DEFAULT);
                            prefs.edit().putString("AES_ENCRYPTED_DATA_KEY", cipherDataEncoded).apply();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.instance.d("Error! %s", e.getMessage());
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Only the wrapped form is returned; the raw key bytes exist just in this call. The cached
     * public key is used when already set.
     */
    @Nullable
    public final byte[] wrapRandomAesKey(@NonNull Context context, int keySize) {

        //verify keysize is a valid aes length
        if (keySize != 128 && keySize != 192 && keySize != 256) {
            // Other sizes return null instead of throwing.
            return null;
        }

        //create aes key with secure random
        byte[] data = new byte[keySize / 8];
        // For keySize 256 this fills 256 / 8 = 32 bytes.
        random.nextBytes(data);

        try {

            //get public key and cipher
            PublicKey publicKey = getPublicKey2(getKeyStore(context));
            Cipher cipher = getRsaCipher();

            //wrap key using cipher and public key
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Only GeneralSecurityException is caught; a RuntimeException from getRsaCipher
            // reaches the caller.
            return cipher.doFinal(data);

        } catch (GeneralSecurityException e) {
            //something went wrong, return no key
            Logger.instance.d("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }

        // Reached only after a caught failure.
        return null;
    }

    /**
     * Each API branch asks the default provider for AES/CBC/PKCS7Padding, and any failure is
     * rethrown unchecked.
     */
    public Cipher getAesCipher() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return Cipher.getInstance("AES/CBC/PKCS7Padding");
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return Cipher.getInstance("AES/CBC/PKCS7Padding");
            } else {
                return Cipher.getInstance("AES/CBC/PKCS7Padding");
            }
        } catch (Exception exc) {
            throw new RuntimeException("getAESCipher: Failed to get an instance of Cipher", exc);
        }
    }

    /**
     * Below API 18 this returns a software RSA generator for 2048-bit keys; from API 18 it returns
     * an AndroidKeyStore generator, whose generateKeyPair stores the pair under
     * BP_USER_DEVICE_KEY.
     */
    public final KeyPairGenerator createKeyPairGenerator(@NonNull Context context) {
        try {
            KeyPairGenerator kpg;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                kpg = KeyPairGenerator.getInstance("RSA");
                kpg.initialize(2048);
            } else {
                kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                // Only the listed fields are overwritten, so the millisecond part keeps its value
                // from the current time.
                Calendar notBefore = Calendar.getInstance();
                notBefore.set(Calendar.YEAR, 2018);
                notBefore.set(Calendar.MONTH, Calendar.JANUARY);
                notBefore.set(Calendar.DAY_OF_MONTH, 1);
                notBefore.set(Calendar.HOUR_OF_DAY, 0);
                notBefore.set(Calendar.MINUTE, 0);
                notBefore.set(Calendar.SECOND, 1);

                Calendar notAfter = Calendar.getInstance();
                notAfter.set(Calendar.YEAR, 2068);
                notAfter.set(Calendar.MONTH, Calendar.JANUARY);
                notAfter.set(Calendar.DAY_OF_MONTH, 1);
                notAfter.set(Calendar.HOUR_OF_DAY, 0);
                notAfter.set(Calendar.MINUTE, 0);
                notAfter.set(Calendar.SECOND, 1);

                AlgorithmParameterSpec parameterSpec;
                // API 18 to 22 use KeyPairGeneratorSpec; API 23 and up use KeyGenParameterSpec
                // with explicit purposes and paddings.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    parameterSpec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias("BP_USER_DEVICE_KEY")
                            .setSubject(new X500Principal("C=MX, ST=JAL, O=Example Company, CN=ExampleApp"))
                            .setSerialNumber(new BigInteger("9290"))
                            .setStartDate(notBefore.getTime())
                            .setEndDate(notAfter.getTime())
                            .build();
                } else {
                    // ECB with PKCS1 padding matches the RSA/ECB/PKCS1Padding transformation of
                    // getRsaCipher. Without user authentication the key works without any
                    // confirmation from the user.
                    KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("BP_USER_DEVICE_KEY",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                            .setCertificateSubject(new X500Principal("C=MX, ST=JAL, O=Example Company, CN=ExampleApp"))
                            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setUserAuthenticationRequired(false)
                            .setRandomizedEncryptionRequired(false)
                            .setKeyValidityStart(notBefore.getTime())
                            .setKeyValidityEnd(notAfter.getTime())
                            .setKeyValidityForConsumptionEnd(notAfter.getTime())
                            .setKeyValidityForOriginationEnd(notAfter.getTime());
                    // setInvalidatedByBiometricEnrollment exists only from API 24, hence the
                    // guard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        builder = builder.setInvalidatedByBiometricEnrollment(false);
                    parameterSpec = builder.build();
                }
                kpg.initialize(parameterSpec, random);
            }
            // On every path the returned generator is already initialized.
            return kpg;
        } catch (Exception exc) {
            // Every failure is wrapped unchecked; setupDeviceKey's catch logs it.
            throw new RuntimeException("getKeyPairGenerator: Failed to get an instance of KeyPairGenerator", exc);
        }
    }

    /**
     * Synchronized so that concurrent first calls create and load the store only once.
     */
    @Nullable
    public final synchronized KeyStore getKeyStore(@NonNull Context context) throws GeneralSecurityException {
        if (keyStore != null) {
            return keyStore;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Not using android keystore on API < 18
            String filePath = context.getFilesDir() + "/Rentetor/keystore/";
            File dir = new File(filePath);
            if (!dir.exists()) dir.mkdirs();
            File certFile = new File(dir, "bpckt.bks");

            keyStore = KeyStore.getInstance("BKS");
            FileInputStream fis = null;
            try {
                // Does the keystore exist yet?
                if (certFile.exists() && certFile.isFile()) fis = new FileInputStream(certFile);
                // Load the keystore from the disk (null new keystore)
                keyStore.load(fis, null);
            } catch (FileNotFoundException e) {
                // Both I/O failures become GeneralSecurityException, so callers handle one checked
                // type.
                throw new GeneralSecurityException("Cannot load Android Keystore", e);
            } catch (IOException e) {
                throw new GeneralSecurityException("Cannot load Android Keystore", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            // Native Android Keystore
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            try {
                // AndroidKeyStore must be loaded, with a null parameter, before any entry can be
                // read.
                keyStore.load(null);
            } catch (IOException e) {
                throw new GeneralSecurityException("Cannot load Android Keystore", e);
            }
        }
        return keyStore;
    }

    /**
     * The key is read with a null password. If getKey returns null, getEntry is tried; when the
     * alias is missing the entry is null and a NullPointerException follows.
     */
    public final PrivateKey getPrivateKey2(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        if (privateKey != null) {
            return privateKey;
        } else {
            privateKey = (PrivateKey) keyStore.getKey("BP_USER_DEVICE_KEY", null);
            if (privateKey == null) {
                // can't get key directly, try getting a private key entry
                KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("BP_USER_DEVICE_KEY", null);
                privateKey = entry.getPrivateKey();
            }
        }
        return privateKey;
    }

    /**
     * The public key comes from the alias's certificate, falling back to the private key entry's
     * certificate; a missing alias ends in a NullPointerException.
     */
    public final PublicKey getPublicKey2(@NonNull KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {

        if (publicKey != null) {
            return publicKey;
        } else {
            Certificate certificate = keyStore.getCertificate("BP_USER_DEVICE_KEY");
            if (certificate == null) {
                // can't get certificate directly, try getting a private key entry
                KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("BP_USER_DEVICE_KEY", null);
                certificate = entry.getCertificate();
            }
            publicKey = certificate.getPublicKey();
        }
        return publicKey;
    }

    /**
     * API 18 to 22 request the AndroidOpenSSL provider by name; other levels use the default
     * provider. Wrapping and unwrapping both use this transformation.
     */
    public final Cipher getRsaCipher() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return Cipher.getInstance("RSA/ECB/PKCS1Padding");
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
            } else {
                return Cipher.getInstance("RSA/ECB/PKCS1Padding");
            }
        } catch (Exception exc) {
            throw new RuntimeException("getRSACipher: Failed to get an instance of Cipher", exc);
        }
    }

    /**
     * Returns true when the store loaded and the alias existed or was generated; any exception is
     * logged and gives false.
     */
    public final boolean setupDeviceKey(@NonNull Context context) {
        boolean isReady = false;
        try {
            KeyStore keyStore = getKeyStore(context);
            // An entry under RENTETOR_RSA_KEY is removed on every setup, and any failure to
            // delete it is ignored.
            if (keyStore.containsAlias("RENTETOR_RSA_KEY")) {
                try {
                    keyStore.deleteEntry("RENTETOR_RSA_KEY");
                } catch (Throwable ignored) {
                }
            }

            // The first-run flag is set only when the key pair has to be generated.
            if (!keyStore.containsAlias("BP_USER_DEVICE_KEY")) {
                RenteTorPreferences.setFirstRun(context, true);
                KeyPairGenerator kpg = createKeyPairGenerator(context);
                kpg.generateKeyPair();
                // On API 18 and up this writes nothing; below that it stores the BKS file.
                saveKeyStore(context, keyStore);
            }
            // Also true when nothing was generated because the alias already existed.
            isReady = true;

        } catch (Exception e) {
            Logger.instance.d("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
        return isReady;
    }

    /**
     * Each call starts a fresh thread with this instance and the context and returns without
     * waiting.
     */
    public void initAsync(Context context) {
        Thread task = new Thread(new AsyncInitTask(this, context));
        task.start();
    }

    /**
     * Returns true on API 18 and up without writing, because AndroidKeyStore persists entries
     * itself.
     */
    public final boolean saveKeyStore(@NonNull Context context, @NonNull KeyStore ks) {
        boolean success = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String filePath = context.getFilesDir() + "/Rentetor/keystore/";
            File dir = new File(filePath);
            if (!dir.exists()) dir.mkdirs();
            File certFile = new File(dir, "bpckt.bks");
            FileOutputStream fos = null;
            try {
                // FileOutputStream truncates an existing file before the store is written.
                fos = new FileOutputStream(certFile);
                // The store is written with a null password, matching the null password
                // getKeyStore loads with.
                ks.store(fos, null);
                success = true;
            } catch (IOException | GeneralSecurityException e) {
                Logger.instance.d("Error! %s", e.getMessage());
                CrashReporter.logException(e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            // Do not save AndroidKeyStore changes
            success = true;
        }
        return success;
    }

    /**
     * Encrypting returns IV plus ciphertext. For example, 20 bytes pad to 32, and the result is 16
     * + 32 = 48 bytes; decrypting those 48 bytes reads the first 16 as the IV and the remaining 32
     * as ciphertext.
     */
    public byte[] processAes(@NonNull Context context, int opmode, @NonNull byte[] data)
            throws GeneralSecurityException {
        byte[] iv;

        //get aes key and generate or read iv from data depending on the opmode
        SharedPreferences prefs = context.getSharedPreferences("BPCKT_CRYPTO", Context.MODE_PRIVATE);
        String encodedEncryptedAesKey = prefs.getString("AES_ENCRYPTED_DATA_KEY", null);
        // initialize must have stored a data key before this is called.
        if (encodedEncryptedAesKey == null)
            throw new GeneralSecurityException("No AES key in storage");
        byte[] encryptedAesKey = Base64.decode(encodedEncryptedAesKey, Base64.DEFAULT);
        if (opmode == Cipher.ENCRYPT_MODE) {
            iv = new byte[16];
            random.nextBytes(iv);
        } else {
            //read iv from data
            iv = new byte[16];
            // Input shorter than 16 bytes makes this copy throw an unchecked
            // IndexOutOfBoundsException.
            System.arraycopy(data, 0, iv, 0, iv.length);
            byte[] cipherText = new byte[data.length - iv.length];
            System.arraycopy(data, iv.length, cipherText, 0, cipherText.length);
            data = cipherText;
        }

        //unwrap original aes key using cipher and private key
        PrivateKey privateKey = getPrivateKey2(getKeyStore(context));
        Cipher rsa = getRsaCipher();
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        // The AES key is unwrapped on every call and not cached.
        byte[] unwrappedAesKey = rsa.doFinal(encryptedAesKey);

        //init cipher in CBC mode using iv
        SecretKeySpec keySpec = new SecretKeySpec(unwrappedAesKey, "AES/CBC/PKCS7Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher aes = getAesCipher();
        aes.init(opmode, keySpec, ivSpec);

        //we are ready to process data with this cipher
        byte[] processed = aes.doFinal(data);
        // The IV goes first, so processAes in decrypt mode can split it off.
        if (opmode == Cipher.ENCRYPT_MODE) {
            //prepend the generated IV to processed data and return that as result
            byte[] result = new byte[processed.length + iv.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(processed, 0, result, iv.length, processed.length);
            return result;
        }

        // In decrypt mode this is the plaintext with its padding removed.
        return processed;

    }

}
