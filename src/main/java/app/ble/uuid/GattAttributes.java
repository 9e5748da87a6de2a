/*
 * Maps full GATT UUID strings to display names, covering characteristics as well as services; the
 * static block fills it once at class load, and lookups need the exact lower-case string.
 */
package app.ble.uuid;

import java.util.HashMap;

/**
 * Maps GATT UUIDs to readable names
 */
public class GattAttributes {
    public static HashMap<String, String> SERVICE_NAMES = new HashMap<>();
    public static String HEART_RATE_MEASUREMENT_UUID = "00002a37-0000-1000-8000-00805f9b34fb";

    static {
        SERVICE_NAMES.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
        SERVICE_NAMES.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        SERVICE_NAMES.put(HEART_RATE_MEASUREMENT_UUID, "Heart Rate Measurement");
        SERVICE_NAMES.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
    }

}
