/*
 * Supplies a 21-character random token. It is taken from the static field first, then from
 * PrefsStore, and otherwise generated with SecureRandom and stored in both. The alphabet and
 * preference key come from decode, which reads decodeKey, so the static block calls initDecodeKey
 * before anything else.
 */
package com.lordatra.dexpack;

import java.security.SecureRandom;

public final class TokenProvider {
    private static long decodeKey;
    private static final SecureRandom random;
    private static final char[] alphabet;
    private static String token;

    static {
        initDecodeKey();
        random = new SecureRandom();
        alphabet = decode("")
                .intern().toCharArray();
        token = null;
    }

    /**
     * Reorders the characters with CharPermuter under decodeKey. It then XORs each character from
     * index 4 onward with one of the first four and with (i - 4) times decodeKey, and returns
     * everything after those four.
     */
    private static String decode(String enc) {
        char[] buf = enc != null ? enc.toCharArray() : null;
        buf = CharPermuter.permuteChars(decodeKey,buf);
        for (int i = 4; i < (buf.length); i++) {
            buf[i] = (char) ((buf[i] ^ buf[i % 4]) ^ ((i - 4) * decodeKey));
        }
        return new String(buf, 4, buf.length - 4);
    }
    // Builds a 21-character token from masked random bytes, skipping values outside the alphabet
    private static String generateToken(SecureRandom source, char[] alphabet)
    {
        if(source==null)
        {
            throw new IllegalArgumentException(decode("")
                    .intern());
        }
        if(alphabet==null)
        {
            throw new IllegalArgumentException(decode("")
                    .intern());
        }
        // The alphabet needs 1 to 255 entries so that a masked byte can index it.
        if(alphabet.length==0 ||alphabet.length>=(1<<8))
        {
            throw new IllegalArgumentException(decode("")
                    .intern());
        }
        // For a 64-character alphabet: floor(log2 63) = 5, bitMask = (2 << 5) - 1 = 63, and step =
        // ceil(63 * 1.6 * 21 / 64) = 34 bytes per batch.
        int maxBitLength = (int)Math.floor(Math.log(alphabet.length-1)/Math.log(2));
        final double efficiency = 1.6;
        int bitMask = (2 << maxBitLength) - 1;
        int step = (int)Math.ceil(bitMask * efficiency * 21 / alphabet.length);

        byte[] bytes = null;
        StringBuilder builder = new StringBuilder();
        // Fetches new batches until 21 masked values fall inside the alphabet. Rejecting the rest
        // keeps every character equally likely.
        while (true) {
            bytes = new byte[step];
            int random = 0;
            source.nextBytes(bytes);
            for (byte b : bytes) {
                random = (b & bitMask);
                // trick is discarding bits that are outside of
                // alphabets
                if (random < alphabet.length) {
                    builder.append(alphabet[random]);
                    if (builder.length() == 21) {
                        return builder.toString();
                    }
                }
            }
        }
    }
    public static String getToken() {
        String token = null;
        if (TokenProvider.token != null && !TokenProvider.token.isEmpty()) {
            token = TokenProvider.token;
        } else if (PrefsStore.contains(decode("")
                .intern())) {
            token = PrefsStore
                    .getString(decode("")
                            .intern(), null);
        }
        if (token == null) {
            token = generateToken(random, alphabet);
            // setToken caches and persists the new token, so later calls skip generation.
            setToken(token);
        }

        decode("")
                .intern();
        decode("")
                .intern();
        return token;
    }

    public static void refreshToken() {
        // Replaces only the cached value, and PrefsStore keeps the old token. getToken still
        // returns the new one because the cache is checked first.
        token = generateToken(random, alphabet);
    }

    public static void setToken(String tokenStr) {

        // Null or empty input is ignored, leaving the current token in place.
        if (tokenStr != null && !tokenStr.isEmpty()) {
            decode("")
                    .intern();
            decode("")
                    .intern();
            token = tokenStr;
            PrefsStore
                    .putString(decode("")
                            .intern(), tokenStr);

        }
    }

    public static void initDecodeKey() {
        decodeKey = -4002251105355338348L;
    }
}
