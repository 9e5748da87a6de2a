/*
 * Builds a header string chosen by a numeric mode. The result is either the SdkConfig host prefix
 * unchanged, or a composite made from a key part cut out of that prefix and characters sampled at
 * fixed steps from a hex digest. The digest input joins the prefix from index 8, a host, the
 * application package name, and either the Request API key or a minutes-based stamp. The signed
 * mode also spreads the four stamp characters through the result. The shared opCounter and opState
 * counters are advanced throughout, and their parity picks branches, as in EventQueue.
 */
package com.lordatra.dexpack;

import android.content.Context;
import com.lordatra.smi.ContextHolder;
import java.net.URI;

public final class HeaderBuilder {

    /**
     * decode multiplies this by the character index and XORs the product into each table entry;
     * only the low 16 bits survive the char cast.
     */
    private static long xorSeed = -450120563309551043L;
    // Rolling state counters; their parity selects branches.
    private static int opCounter = 1;
    private static int opState;
    /**
     * Each decode call reads length entries of this table, starting at offset.
     */
    private static char[] encodedTable = {};

    public static String buildHeader(int mode, URI uri) {
        long windowMs = SdkConfig.getTimeoutMillis();
        long epochMs = System.currentTimeMillis();
        long lastErrTs = SdkConfig.getLastErrorTime();

        // Minutes since the last error, plus the window. With a gap of 1200000 ms and a window of
        // 60000 ms: 1260000 / 1000 / 60 = 21. The short cast wraps values above 32767.
        short key = (short)((epochMs - lastErrTs + windowMs) / 1000 / 60);

        String stamped = String.format(decode('\0', 4, 66).intern(), key);
        decode('\0', 20, 0).intern();
        decode('\0', 13, 70).intern();
        decode('\ua74d', 8, 83).intern();
        decode('\0', 20, 91).intern();
        String part1, part2, output;
        // RAW and HOST_HASH are matched exactly, any mode at or above SIGNED takes the third
        // branch, and anything else yields "".
        if (HeaderMode.RAW.getValue() == mode) {
            opState = (opCounter + 101) % 128;
            output = SdkConfig.getHostPrefix();
            opCounter = (opState + 3) % 128;
        } else if (HeaderMode.HOST_HASH.getValue() == mode) {
            part1 = buildKeyPart();
            part2 = buildHostHash(uri);

            output = interleaveParts(part1, part2);
        } else if (!(HeaderMode.SIGNED.getValue() > mode)) {
            opCounter = (opState + 23) % 128;
            part1 = buildKeyPart();
            part2 = buildSignature(stamped, uri);

            output = interleaveThree(part1, part2, stamped);
        } else {
            output = "";
        }
        return output;
    }

    private static String buildKeyPart() {
        // The parity of opState picks the slices. Even takes prefix[2..8) plus prefix[18..]: 6 +
        // 22 = 28 characters for a 40-character prefix. Odd takes [4..31) plus [13..].
        opState = (opCounter + 43) % 128;
        String head = "";
        String tail = "";
        try {
            if (!((opState % 2 != 0))) {
                String src = SdkConfig.getHostPrefix();
                head = src.substring(2, 8);
                tail = src.substring(18);
            } else {
                String src = SdkConfig.getHostPrefix();
                head = src.substring(4, 31);
                tail = src.substring(13);
            }
        } catch (IndexOutOfBoundsException e) {
            // The message is built and then discarded. After an out-of-range slice, head and tail
            // stay empty.
            StringBuilders.of(decode('\0', 20, 0)).append(decode('\0', 33, 20).intern()).append(e);
        }
        String composite = head + tail;
        decode('\0', 20, 0).intern();
        decode('\0', 13, 53).intern();
        int next = opState + 77;
        opCounter = next % 128;
        // Only an odd sum returns the composite; an even one throws.
        if (next % 2 != 0) {
            return composite;
        }
        throw new NullPointerException();
    }

    private static String buildHostHash(URI requestUri) {
        // A missing API key only produces decoded strings; hashing still goes ahead.
        if (Request.getApiKey() == null || Request.getApiKey().isEmpty()) {
            decode('\0', 20, 0).intern();
            decode('\u8093', 15, 313).intern();
        }

        StringBuilder builder = new StringBuilder();
        String prefix = SdkConfig.getHostPrefix();

        try {
            String truncatedHost = prefix.substring(8);
            String hostName = requestUri.getHost();
            Context appContext = ContextHolder.getInstance().getContext();
            String appPackageName = appContext.getApplicationContext().getPackageName();

            // The order of concatenation determines the digest, so changing it changes every
            // header.
            String combined = truncatedHost + hostName + appPackageName + Request.getApiKey();
            String digest = TokenUtil.digestHex(combined);

            opCounter = (opState + 89) % 128;
            // opState does not change inside the loop, so the step parity is fixed. Odd takes
            // digest indexes 3, 6, …, 36 (12 characters); even takes index 3 only.
            for (int idx = 3; idx < 0x27; ) {
                int step = opState + 31;
                opCounter = step % 128;
                builder.append(digest.charAt(idx));
                if (step % 2 == 0) {
                    idx += 100;
                } else {
                    idx += 3;
                }
            }
        } catch (Exception ignored) {
            // Any failure keeps the characters already appended, so a partial result can be
            // returned.
            decode('\0', 20, 0).intern();
            decode('\0', 41, 146).intern();
        }
        decode('\0', 20, 0).intern();
        decode('\0', 10, 187).intern();
        decode('\ua973', 10, 328).intern();
        Request.getApiKey();
        return builder.toString();
    }

    private static String buildSignature(String input, URI uri) {
        opCounter = (opState + 123) % 128;
        String prefix = SdkConfig.getHostPrefix();
        // Without a stamp the signature is empty, and interleaveThree then receives "".
        if (((input == null)) || ((input.isEmpty()))) {
            decode('\0', 20, 0).intern();
            decode('\0', 18, 111).intern();
            return "";
        }

        String host;
        if (uri != null) {
            int next = opState + 5;
            opCounter = next % 128;
            if (next % 2 == 0) {
                // Deliberately faults on this counter parity.
                int fault = 24 / 0;
            }
            // When the network is flagged available, a decoded constant replaces the URI host in
            // the digest input.
            host = (SdkConfig.networkAvailable) ? decode('\u41b6', 17, 129).intern()
                    : uri.getHost();
        } else {
            host = decode('\u41b6', 17, 129).intern();
        }
        StringBuilder builder = new StringBuilder();
        try {
            String truncatedHost = prefix.substring(8);
            String combined = truncatedHost + host
                    + ContextHolder.getInstance().getContext().getApplicationContext().getPackageName()
                    + input;
            String digest = TokenUtil.digestHex(combined);

            // Samples indexes 3, 8, 13, 18, 23, 28, 33 and 38, which gives 8 characters.
            int idx = 3;
            while (idx < 0x27) {
                builder.append(digest.charAt(idx));
                idx += 5;
            }
        } catch (Exception ignored) {
            decode('\0', 20, 0).intern();
            decode('\0', 41, 146).intern();
        }
        decode('\0', 20, 0).intern();
        decode('\0', 10, 187).intern();
        decode('\uf5ac', 14, 197).intern();
        return builder.toString();
    }

    private static String interleaveParts(String partA, String partB) {
        // Every result starts with a decoded three-character prefix.
        StringBuilder builder = new StringBuilder(decode('\ue83d', 3, 211).intern());

        try {
            // The calls are chained, so a failing slice leaves the earlier appends in the builder.
            // With A = "aaaaaaXY" and B = "bbbbbbZ", the prefix is followed by "aaaaaabbbbbbXYZ".
            builder.append(partA.substring(0, 6))
                    .append(partB.substring(0, 6))
                    .append(partA.substring(6))
                    .append(partB.substring(6));
        } catch (IndexOutOfBoundsException ex) {
            StringBuilders.of(decode('\0', 20, 0)).append(decode('\0', 34, 267).intern()).append(ex);
            decode('\0', 20, 0).intern();
            decode('\0', 12, 301).intern();
            return builder.toString();
        }
        opCounter = (opState + 103) % 128;
        decode('\0', 20, 0).intern();
        decode('\0', 12, 301).intern();
        return builder.toString();
    }

    private static String interleaveThree(String partA, String partB, String partC) {
        StringBuilder builder = new StringBuilder(decode('\ue83d', 3, 211).intern());
        decode('\0', 20, 0).intern();
        decode('\ua326', 12, 214).intern();
        decode('\0', 13, 226).intern();
        decode('\0', 9, 239).intern();
        // Because && binds tighter than ||, a stamp shorter than four characters takes this
        // branch. The branch then returns "" or throws, depending on counter parity.
        if (partC != null && partC.length() < 4 || partA == null && partA.isEmpty()
                || partB == null && partB.isEmpty()) {
            decode('\0', 20, 0).intern();
            decode('\u7981', 19, 248).intern();
            int next = opState + 27;
            opCounter = next % 128;
            if (next % 2 != 0) {
                return "";
            }
            throw new NullPointerException();
        }

        try {
            // Layout: C[3], A[0..6), C[0], B[0..4), C[2], A[6..], C[1], B[4..]. With C = "wxyz", A
            // = "aaaaaaP" and B = "bbbbQ": "z" + "aaaaaa" + "w" + "bbbb" + "y" + "P" + "x" + "Q".
            builder.append(partC.charAt(3))
                    .append(partA.substring(0, 6))
                    .append(partC.charAt(0))
                    .append(partB.substring(0, 4))
                    .append(partC.charAt(2))
                    .append(partA.substring(6))
                    .append(partC.charAt(1))
                    .append(partB.substring(4));
        } catch (IndexOutOfBoundsException ex) {
            StringBuilders.of(decode('\0', 20, 0)).append(decode('\0', 34, 267).intern()).append(ex);
            decode('\0', 20, 0).intern();
            decode('\0', 12, 301).intern();
            return builder.toString();
        }
        opCounter = (opState + 111) % 128;
        decode('\0', 20, 0).intern();
        decode('\0', 12, 301).intern();
        return builder.toString();
    }

    // Decodes an entry of the obfuscated string table.
    private static String decode(char mask, int length, int offset) {
        char[] result = new char[length];
        opState = (opCounter + 115) % 128;
        int i = 0;
        // opCounter stays fixed in this loop, so the parity of opCounter + 37 is the same on every
        // pass. Even fills all length characters; odd writes only index 0 before the index passes
        // length, unless length exceeds 72.
        while (i < length) {
            int step = opCounter + 37;
            opState = step % 128;
            if (step % 2 == 0) {
                result[i] = (char) (encodedTable[offset + i] ^ i * xorSeed ^ mask);
                i++;
                continue;
            }
            result[i] = (char) ((encodedTable[offset - i] & i / xorSeed) / mask);
            i += 72;
        }
        return new String(result);
    }
}
