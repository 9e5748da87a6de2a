/*
 * Produces hex digests of strings with MessageDigest, including one keyed to the current time
 * rounded down to a quarter hour. currentHalfHourToken zeroes seconds and milliseconds, rounds the
 * minute, and passes the epoch milliseconds as decimal text to digestHex, which hashes them and
 * formats the result with toHex. Algorithm and charset names come from decodePairs, which decrypts
 * char pairs with PairCipher using the four static keys. The static counters seq and altSeq are
 * rewritten mod 128 throughout, and their parity picks branches, so the order of calls changes
 * which path runs.
 */
package com.lordatra.dexpack;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public final class DeviceInfo2 {

    /**
     * Shared mod-128 counters; methods set one from the other plus a constant and branch on
     * whether that sum is odd.
     */
    private static int seq = 1;
    private static int altSeq;
    private static char keyA = '\u2aca';
    private static char keyB = '\uc467';

    /**
     * Lower-case hex encoder: on the odd-step path it emits the high nibble, then the low nibble,
     * then moves to the next byte. Example: byte 0x3F gives 3, so '3', then 15, so 15 - 10 + 'a' =
     * 'f', giving "3f". Negative bytes still work because the promoted int is shifted with >>> and
     * then masked with 15.
     */
    private static String toHex(byte[] buffer) {
        StringBuilder builder = new StringBuilder();
        int length = buffer.length;
        int i = 0;
        while (i < length) {
            altSeq = (seq + 9) % 128;
            byte b = buffer[i];
            int k = (b >>> 4) & 15;
            int half = 0;
            // Each byte is written as two hex digits, high nibble first
            while (true) {
                if (k >= 0 && k <= 9) {
                    altSeq = (seq + 57) % 128;
                    k += '0';
                } else {
                    k -= 10;
                    k += 'a';
                }
                builder.append((char) k);
                k = b & 15;
                if (half > 0) {
                    int step = altSeq + 101;
                    seq = step % 128;
                    if (step % 2 == 0) {
                        i += 71;
                        break;
                    }
                    i++;
                    break;
                }
                half++;
            }
        }
        return builder.toString();
    }

    private static char keyC = '\u5138';
    private static char keyD = '\udd28';

    public static String currentHalfHourToken() {
        String token;
        try {
            StringBuilder plaintext2 = new StringBuilder();
            long time = new Date(System.currentTimeMillis()).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(time));
            // Calendar.MILLISECOND and Calendar.SECOND are zeroed so every call within the same
            // quarter hour yields the same milliseconds value and therefore the same digest.
            calendar.set(14, 0);
            calendar.set(13, 0);
            int minute = calendar.get(12);

            // Round the minutes down to the start of the current quarter hour
            if (minute >= 0 && minute < 15) {
                calendar.set(12, 0);
            } else if (minute >= 15 && minute < 30) {
                altSeq = (seq + 83) % 128;
                calendar.set(12, 15);
            } else if (minute >= 30 && minute < 45) {
                calendar.set(12, 30);
            } else {
                calendar.set(12, 45);
            }
            // Example: 10:37:52.123 becomes 10:30:00.000, and that instant's epoch milliseconds
            // are appended as decimal text.
            plaintext2.append(calendar.getTimeInMillis());
            token = digestHex(plaintext2.toString());
        } catch (Exception ex) {
            decodePairs("").intern();
            decodePairs("").intern();
            token = null;
        }
        int step = altSeq + 5;
        seq = step % 128;
        if (step % 2 != 0) {
            return token;
        }
        // Counter integrity check; only reached when the counter parity is broken
        throw null;
    }

    /**
     * The input must have even length, since each step reads chars i and i+1 and decrypts them
     * together in place in block.
     */
    private static String decodePairs(String data) {
        altSeq = (seq + 89) % 128;
        char[] chars = (data != null ? data.toCharArray() : null);
        char[] temp = new char[chars.length];
        char[] block = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            block[0] = chars[i];
            block[1] = chars[i + 1];

            PairCipher.decryptBlock(block, keyA, keyB, keyC, keyD);
            temp[i] = block[0];
            temp[i + 1] = block[1];
        }

        // The first decoded char holds the length of the text
        int length = temp[0];
        // Only the chars from index 1 up to the stored length are kept, so decoded chars beyond
        // that length are dropped.
        data = new String(temp, 1, length);
        int step = seq + 11;
        altSeq = step % 128;
        if (step % 2 != 0) {
            int unreachable = 16 / 0;
        }
        return data;
    }

    /**
     * The counter parity chooses whether hashing starts at byte 0 or byte 1 of the encoded text.
     * In both cases the length passed is the string's char count, so the encoded byte array must
     * hold at least offset plus that many bytes.
     */
    public static String digestHex(String plainText)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {

        int step = altSeq + 37;
        seq = step % 128;
        if (step % 2 != 0) {
            MessageDigest messageDigest = MessageDigest.getInstance(decodePairs("").intern());
            messageDigest.update(plainText.getBytes(decodePairs("")
                    .intern()), 0, plainText.length());
            return toHex(messageDigest.digest());
        } else {
            MessageDigest messageDigest = MessageDigest.getInstance(decodePairs("").intern());
            messageDigest.update(plainText.getBytes(decodePairs("")
                    .intern()), 1, plainText.length());
            return toHex(messageDigest.digest());

        }
    }

    /**
     * Unlike digestHex, this hashes every byte of text in the platform default charset and formats
     * each byte with %02x after masking it to 0..255, so 0xF0 prints as "f0". It returns an empty
     * string when the algorithm is unavailable.
     */
    public static String digestToHex(String text) {

        try {
            MessageDigest digest = MessageDigest.getInstance(decodePairs("").intern());
            digest.update(text.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                seq = (altSeq + 77) % 128;
                buff.append(String.format("%02x", bytes[i] & 0xFF));
            }
            String result = buff.toString();
            altSeq = (seq + 37) % 128;
            return result;
        } catch (NoSuchAlgorithmException e) {
            decodePairs("").intern();
            decodePairs("").intern();
        }

        return "";
    }
}
