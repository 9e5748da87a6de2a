package com.rentetor.minerva.core.model;

import android.os.Build;

import com.google.gson.annotations.Expose;

/**
 * The phone that asks for attestation, as sent in the attestation request: maker, model, brand,
 * Android version and build fingerprint, read from {@link Build} by {@link #build()}.
 */
public class DeviceInfo {
    @Expose private String manufacturer;
    @Expose private String model;
    @Expose private String brand;
    @Expose private String osVersion;
    @Expose private int sdkVersion;
    @Expose private String fingerprint;

    public static DeviceInfo build() {
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.brand = Build.BRAND;
        info.osVersion = Build.VERSION.RELEASE;
        info.sdkVersion = Build.VERSION.SDK_INT;
        info.fingerprint = Build.FINGERPRINT;
        return info;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getFingerprint() {
        return fingerprint;
    }
}
