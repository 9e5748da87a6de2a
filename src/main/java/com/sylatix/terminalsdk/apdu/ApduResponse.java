/*
 * Splits a command response into a payload and a two-byte status, and records whether the status
 * equals 90 00. The constructor does all the parsing; the getters return fields or convert the
 * status to a short. Null or one-byte input is reported with a hex dump through a method found by
 * reflection. The object then holds an empty payload and zeroed two-byte arrays. If that
 * reflective call throws, its cause, or the throwable itself, is rethrown unchecked from the
 * constructor.
 */
package com.sylatix.terminalsdk.apdu;

import com.sylatix.terminalsdk.emv.ClassResolver;
import com.sylatix.terminalsdk.utility.ByteUtility;

public final class ApduResponse {
    private static int tick = 1;
    private static int lastTick = 0;
    private static int decodeKey = 134;
    /**
     * For valid input this is the caller's own array, not a copy.
     */
    private byte[] rawResponse;
    private boolean success;
    private byte[] payload;
    private byte[] statusBytes;


    /**
     * The minimum response is two octets: SW1 and SW2.
     *
     * @param response the data bytes followed by the two status bytes SW1 and SW2.
     */
    public ApduResponse(byte[] response) {

        if (response != null && response.length >= 2) {
            this.rawResponse = response;

            if (response.length > 2) {
                // Example: the response 6F 01 02 90 00 gives the payload 6F 01 02 and the status
                // bytes 90 00.
                payload = new byte[response.length - 2];
                System.arraycopy(response, 0, payload, 0, response.length - 2);
            } else {
                // Exactly two bytes means a status with no data, so the payload is empty rather
                // than null.
                payload = new byte[0];
            }


            statusBytes = new byte[]{response[response.length - 2], response[response.length - 1]};


            // SW1 is masked so that it compares as unsigned, because 0x90 exceeds the signed byte
            // range. SW2 is 0x00 and needs no mask.
            if ((statusBytes[0] & 0xFF) == 0x90 && statusBytes[1] == 0x00) {
                success = true;
            } else {
                success = false;
            }
        } else {
            String hex = ByteUtility.byteArrayToHexString(response);
            String message = decodeString(33, 228, 11, "", false).intern() + hex
                    + decodeString(1, 173, 1, "", true).intern();

            // Passes the message to a method resolved by reflection
            try {
                Object[] args = {message};
                ((Class<?>) ClassResolver.resolve(36, '\0', 7254)).getMethod("", String.class).invoke(null, args);
            } catch (Throwable th) {
                // Reflective invocation wraps the target's exception, so the cause is unwrapped
                // and rethrown in its place.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                // sneakyThrow lets a checked throwable escape a constructor that declares none.
                throw sneakyThrow(th);
            }

            // Fallback state: not successful, an empty payload and two zero status bytes, so the
            // getters never return null.
            success = false;
            payload = new byte[0];
            statusBytes = new byte[2];
            rawResponse = new byte[2];
        }
    }


    // Decodes an obfuscated string literal
    private static String decodeString(int length, int hash, int rotate, String encryptedString, boolean reverse) {

        int n = tick + 9;
        lastTick = n % 128;
        if (n % 2 != 0) {
            throw null;
        }

        char[] cipher = null;
        if ((encryptedString != null ? 56 : 22) != 22) {
            n = lastTick + 39;
            tick = n % 128;
            cipher = encryptedString.toCharArray();
        }

        char[] ret = new char[length];

        n = lastTick + 63;
        tick = n % 128;

        if (n % 2 == 0) {
            throw null;
        }

        int i3 = 0;
        while (i3 < length) {
            ret[i3] = (char) (cipher[i3] + hash);
            ret[i3] -= decodeKey;

            i3++;
        }

        if (rotate > 0) {
            n = lastTick + 107;
            tick = n % 128;

            char[] ret2 = new char[length];

            System.arraycopy(ret, 0, ret2, 0, length);
            System.arraycopy(ret2, 0, ret, (length - rotate), rotate);
            System.arraycopy(ret2, rotate, ret, 0, length - rotate);
        }
        if (reverse) {
            char[] ret3 = new char[length];
            int i4 = 0;
            while (i4 < length) {
                ret3[i4] = ret[(length - i4) - 1];
                i4++;
            }
            ret = ret3;
        }
        String result = new String(ret);
        return result;
    }


    public final byte[] getRawResponse() {
        int n = tick + 57;
        lastTick = n % 128;

        byte[] bArr = rawResponse;

        n = lastTick + 17;
        tick = n % 128;

        return bArr;
    }


    public final boolean isSuccess() {
        int start = tick;
        int n = start + 13;
        lastTick = n % 128;

        boolean z2 = success;

        n = start + 119;
        lastTick = n % 128;

        return z2;
    }


    public final byte[] getPayload() {
        int n = lastTick + 15;
        tick = n % 128;

        if (n % 2 == 0) {
            throw null;
        }
        return payload;
    }


    public final short getStatusWord() {
        int n = lastTick + 71;
        tick = n % 128;

        if (n % 2 == 0) {
            ByteUtility.byteArrayToShort(statusBytes);
            throw null;
        }
        short byteArrayToShort = ByteUtility.byteArrayToShort(statusBytes);

        n = lastTick + 71;
        tick = n % 128;

        if (n % 2 == 0) {
            throw null;
        }

        return byteArrayToShort;
    }


    public final byte[] getStatus() {
        int n = lastTick + 57;
        tick = n % 128;

        byte[] bArr = statusBytes;

        n = tick + 35;
        lastTick = n % 128;

        if (n % 2 != 0) {
            throw null;
        }
        return bArr;
    }


    /**
     * The cast to T is erased at runtime, so the throwable is thrown unchanged while the compiler
     * treats it as unchecked. The RuntimeException return type lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
