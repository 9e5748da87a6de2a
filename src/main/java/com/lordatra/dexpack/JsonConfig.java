package com.lordatra.dexpack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds string values read from a JSON object.
 */
public final class JsonConfig {

    private static long decodeKey = 8664674697305456086L;

    private String label = "";

    private String token = "";

    private String code = "";

    public JsonConfig() {
        // Default constructor
    }

    // Decodes an encoded string whose first character is part of the key.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char first = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ i * first ^ decodeKey);
        }
        return new String(decoded);
    }

    /**
     * Reads three optional string values from the given JSON object; a fourth
     * key is read but its value is not kept.
     *
     * @param jsonObject JSON object to read from, may be null
     */
    public JsonConfig(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String keyLabel = decode("").intern();
            String keyToken = decode("").intern();
            String keyCode = decode("").intern();
            String keyPreloader = decode("").intern();

            if (jsonObject.has(keyLabel) && !jsonObject.isNull(keyLabel)) {
                this.label = jsonObject.getString(keyLabel);
            }

            if (jsonObject.has(keyToken) && !jsonObject.isNull(keyToken)) {
                this.token = jsonObject.getString(keyToken);
            }

            if (jsonObject.has(keyCode) && !jsonObject.isNull(keyCode)) {
                this.code = jsonObject.getString(keyCode);
            }

            if (jsonObject.has(keyPreloader) && !jsonObject.isNull(keyPreloader)) {
                jsonObject.getString(keyPreloader);
            }
        }
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getLabel() {
        return label;
    }
}
