package app.bytes;

import android.util.Base64;


import app.util2.HexUtils;

/**
 * Byte and text conversions for card data, keys and checksums. Hex text is upper case on the way
 * out and either case on the way in.
 */
public final class BytesHelper {

    public static String toHexString(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    public static String encode(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    public static String toText(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtils.hexStringToBytes(hex);
    }

    public static byte[] fromHex(String hex) {
        return HexUtils.hexStringToBytes(hex);
    }

    public static byte[] fromHexString(String hex) {
        return HexUtils.hexStringToBytes(hex);
    }

    public static byte[] toBytes(String hex) {
        return HexUtils.hexStringToBytes(hex);
    }

    public static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The bytes as hex, for CryptoUtils.hashSha256 to digest (as the reader sales' checksum is made). */
    public static String hash(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }
}
