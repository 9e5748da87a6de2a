/*
 * Holds transaction context values such as contact details, location, network state, retry count
 * and timings, and nests them into a request map under "contextData".
 */
package com.rentetor.rentetor.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.CrashReporter;

public class ContextData {

    @SerializedName("promocode")
    public String promocode;

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;

    @SerializedName("identifier")
    public String identifier;


    @SerializedName("locLatitude")
    public String locLatitude;

    @SerializedName("locLongitude")
    public String locLongitude;

    @SerializedName("locThreshold")
    public float locThreshold;

    @SerializedName("networkType")
    public String networkType;

    @SerializedName("signalStrength")
    public int signalStrength;

    @SerializedName("activeConnection")
    public String activeConnection;

    @SerializedName("tries")
    public int tries;

    @SerializedName("cardSignature")
    public String cardSignature;

    @SerializedName("voucherEnviado")
    public String voucherEnviado;

    @SerializedName("authorizationTime")
    public String authorizationTime;

    @SerializedName("launchTime")
    public String launchTime;

    /**
     * Walks the public fields by reflection and keys each value by its Java field name, not its
     * SerializedName; here the two are identical. Null Strings are skipped, but primitives are
     * boxed and always included, so tries left at 0 still sends tries=0. A field that cannot be
     * read is logged and skipped. The given map itself is modified and returned.
     */
    public Map<String, Object> putIntoTxMap(@NonNull Map<String, Object> txMap) {
        Map<String, Object> auxMap = new HashMap<>();
        for(Field field : this.getClass().getFields()) {
            try {
                Object value = field.get(this);
                if(value != null) {
                    auxMap.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                CrashReporter.logException(e);
            }
        }
        txMap.put("contextData", auxMap);
        return txMap;
    }
}
