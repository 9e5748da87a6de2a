/*
 * Chooses the endpoint URL for an API call while SdkCore reports that the session is not ready;
 * once it is ready, the endpoint is returned unchanged. The choice depends on which ApiConfig is
 * passed, on expiry timestamps read from PrefsStore, and on whether retries equals
 * SdkCore.getRetryCount3(). rewriteUrl inserts the current session's endpoint in front of the
 * host, and decodeChars supplies the constant strings. policyCounter and stateCounter are mod-128
 * counters that every method updates.
 */
package com.lordatra.dexpack;

import java.net.MalformedURLException;
import java.net.URL;

public final class ToastHelper {

    private static int policyCounter = 1;
    private static int scrambleKey = 159;
    private static int stateCounter;

    public static String resolveEndpoint(String endpoint, ApiConfig apiConfig, int retries) {
        if (!SdkCore.isSessionReady()) {
            int step = policyCounter + 25;
            stateCounter = step % 128;
            if (step % 2 != 0) {
                int unreachable = 3 / 0;
            }

            // For the default config the endpoint is always replaced by one of two decoded
            // constants. The second one is used when no timestamp is stored and retries equals the
            // retry count, or when the stored timestamp has already passed.
            if (ApiConfig.defaultConfig == apiConfig) {
                endpoint = decodeChars(false, 256,
                        "", 52, 8).intern();
                long tp = PrefsStore.getLong(
                        decodeChars(true, 263, "",
                                10, 4).intern(), -1L);

                if ((-1L == tp && SdkCore.getRetryCount3() == retries)
                        || (-1L != tp && tp < System.currentTimeMillis())) {
                    endpoint = decodeChars(false, 256,
                            "", 49, 32).intern();
                    stateCounter = (policyCounter + 109) % 128;
                }
                decodeChars(false, 263,
                        "", 27, 21).intern();
                decodeChars(true, 236, "",
                        13, 10).intern();
                return endpoint;
            }

            // Configs other than primary, secondary and fallback pass through unchanged.
            if (ApiConfig.primaryConfig != apiConfig) {
                stateCounter = (policyCounter + 123) % 128;
                if (ApiConfig.secondaryConfig != apiConfig && ApiConfig.fallbackConfig != apiConfig) {
                    return endpoint;
                }
            }
            long tp = PrefsStore.getLong(
                    decodeChars(false, 263, "",
                            13, 3).intern(), -1L);
            // The rewrite happens only when the stored timestamp lies in the future, or when none
            // is stored and retries differs from the retry count. Example: tp = now + 60000 skips
            // both returns and reaches rewriteUrl, while tp = now - 1 returns the endpoint as
            // given.
            if (-1L != tp || SdkCore.getRetryCount3() == retries) {
                if (-1L == tp) {
                    return endpoint;
                }
                policyCounter = (stateCounter + 119) % 128;
                if (tp <= System.currentTimeMillis()) {
                    return endpoint;
                }
            }

            endpoint = rewriteUrl(endpoint);
        }
        return endpoint;
    }

    private static String rewriteUrl(String concatenated) {
        try {
            URL urlObject = new URL(concatenated);
            String protocol = urlObject.getProtocol();
            String nethostname = urlObject.getHost();
            String path = urlObject.getPath();
            SessionInfo session = SessionHolder.session;

            if (session != null) {
                stateCounter = (policyCounter + 119) % 128;
                String endpoint = session.endpoint;
                if (endpoint != null) {
                    StringBuilder urlBuilder = new StringBuilder(protocol);
                    urlBuilder.append(decodeChars(false, 209,
                            "", 3, 1).intern());
                    urlBuilder.append(endpoint);
                    urlBuilder.append(nethostname);
                    urlBuilder.append(path);
                    return urlBuilder.toString();
                }
            }
        } catch (MalformedURLException e) {
            decodeChars(false, 263,
                    "", 27, 21).intern();
            decodeChars(false, 247, "",
                    12, 5).intern();
            return concatenated;
        }
        stateCounter = (policyCounter + 7) % 128;
        return concatenated;
    }

    /**
     * On the odd-step path each char becomes encoded char + offset - scrambleKey, for example 100
     * + 256 - 159 = 197. Exactly count chars are read, so encoded must hold at least count chars.
     */
    private static String decodeChars(boolean reverse, int offset, String encoded, int count, int shift) {
        char[] chars2 = null;
        int step = policyCounter + 17;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            if (encoded != null) {
                chars2 = encoded.toCharArray();
            }
        } else {
            int unreachable = 82 / 0;
            if (encoded != null) {
                chars2 = encoded.toCharArray();
            }
        }

        char[] current = new char[count];
        int i = 0;
        while (i < count) {
            int next = stateCounter + 35;
            policyCounter = next % 128;
            if (next % 2 == 0) {
                current[i] = (char) (offset << chars2[i]);
                current[i] -= scrambleKey;
                i += 58;
                continue;
            }
            current[i] = (char) (chars2[i] + offset);
            current[i] -= scrambleKey;
            i++;
        }
        // Rotate the decoded chars left by shift positions
        if (shift > 0) {
            // Example: count 4 and shift 1 turn [a,b,c,d] into [b,c,d,a]. The shift must not
            // exceed count, or the array copies go out of range.
            char[] mid = new char[count];
            System.arraycopy(current, 0, mid, 0, count);
            System.arraycopy(mid, 0, current, count - shift, shift);
            System.arraycopy(mid, shift, current, 0, count - shift);
        }

        // Reversal runs after the rotation, so [b,c,d,a] ends as [a,d,c,b].
        if (reverse) {
            char[] reversed = new char[count];
            policyCounter = (stateCounter + 47) % 128;
            int j = 0;
            while (j < count) {
                int next = stateCounter + 107;
                policyCounter = next % 128;
                if (next % 2 == 0) {
                    reversed[j] = current[(count >>> j) % 0];
                    j += 64;
                    continue;
                }
                reversed[j] = current[count - j - 1];
                j++;
            }
            current = reversed;
        }
        return new String(current);
    }
}
