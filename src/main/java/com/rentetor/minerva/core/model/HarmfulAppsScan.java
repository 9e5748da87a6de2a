package com.rentetor.minerva.core.model;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.safetynet.HarmfulAppsData;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.safetynet.SafetyNetApi;

/**
 * A list of potentially harmful apps found on the
 * device AND a timestamp of when that scan took place.
 */
public class HarmfulAppsScan {
    private List<HarmfulApp> harmfulApps;
    private long lastScanTimeMs;

    public static HarmfulApp fromHarmfullAppData(@NonNull HarmfulAppsData harmfulAppsData) {
        HarmfulApp harmfulApp = new HarmfulApp();
        harmfulApp.setApkCategory(harmfulAppsData.apkCategory);
        harmfulApp.setApkPackageName(harmfulAppsData.apkPackageName);
        // Base64.DEFAULT wraps lines and ends with a newline. A 32-byte digest gives 44 characters
        // followed by a newline.
        String apkSha256 = Base64.encodeToString(harmfulAppsData.apkSha256, Base64.DEFAULT);
        harmfulApp.setApkSha256(apkSha256);
        return harmfulApp;
    }

    /**
     * A null app list throws NullPointerException at size().
     */
    public static HarmfulAppsScan fromSafetyNetScan(@NonNull SafetyNetApi.HarmfulAppsResponse result) {
        List<HarmfulAppsData> haprmfulAppsDataList = result.getHarmfulAppsList();
        // PARSE THE TIMESTAMP FOR WHEN SCAN WAS MADE from GMS SERVICE
        long scanTimeMS = result.getLastScanTimeMs();


        // PUT SCAN INFORMATION FROM SCAN RESULT INTO OBJECT
        HarmfulAppsScan harmfulAppsScan = new HarmfulAppsScan();
        // Keeps the scan time reported with the result, not the time this object was built.
        harmfulAppsScan.setLastScanTimeMs(scanTimeMS);

        // PUT HARMFUL APP INFORMATION INTO OBJECT
        List<HarmfulApp> harmfulAppsList = new ArrayList<>(haprmfulAppsDataList.size());
        // Output keeps the input order, one entry per input entry. An empty input gives an empty
        // list, not null.
        for (HarmfulAppsData harmfulAppsData : haprmfulAppsDataList) {
            HarmfulApp harmfulApp = fromHarmfullAppData(harmfulAppsData);
            harmfulAppsList.add(harmfulApp);
        }
        harmfulAppsScan.setHarmfulApps(harmfulAppsList);
        return harmfulAppsScan;
    }

    public List<HarmfulApp> getHarmfulApps() {
        return harmfulApps;
    }

    public long getLastScanTimeMs() {
        return lastScanTimeMs;
    }

    public void setHarmfulApps(List<HarmfulApp> harmfulApps) {
        this.harmfulApps = harmfulApps;
    }

    public void setLastScanTimeMs(long lastScanTimeMs) {
        this.lastScanTimeMs = lastScanTimeMs;
    }
}
