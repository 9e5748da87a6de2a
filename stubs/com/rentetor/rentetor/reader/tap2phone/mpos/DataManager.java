// Part of the stand-in for the tap-to-phone kit (not served by any registry): the kit's key-value store for
// transaction data such as "AMOUNT" (minor units).
package com.rentetor.rentetor.reader.tap2phone.mpos;

import java.util.HashMap;
import java.util.Map;

public class DataManager {
    private final Map<String, Float> floats = new HashMap<>();

    public synchronized void saveFloatData(String key, float value) {
        floats.put(key, value);
    }

    public synchronized float getFloatData(String key) {
        Float value = floats.get(key);
        return value == null ? 0f : value;
    }
}
