/*
 * Runs a SafetyNet attestation job and turns its outcome into a stored provisioning request.
 * onHandleWork checks Google Play Services, makes a 16-byte random nonce, reads the API key from
 * manifest metadata and registers listeners on the attest task. A success result reaches
 * onSafetyNetResult, which combines the JWS with installer, ADB, developer mode, version and
 * device data plus the job intent's DEVICE_ID and PIN_RSA_KEY extras. Failure reaches
 * onAttestationFailed. Both end in finishAttestation, which publishes an AttestationResult to
 * AttestationManager and saves the request as JSON in ProvisioningStore on success only.
 */
package com.rentetor.minerva.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import app.pin.InstanceHolder;

import callback.CallbackHolder;
import callback.SafetyNetListener;

import com.rentetor.minerva.core.model.AttestationRequest;
import com.rentetor.minerva.core.model.AttestationResult;
import com.rentetor.minerva.core.model.DeviceInfo;
import com.rentetor.minerva.core.model.HarmfulAppsScan;
import com.rentetor.minerva.core.model.ProvisioningRequest;
import com.rentetor.minerva.core.model.SafetyNetParams;
import com.rentetor.minerva.core.model.Witness;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import com.google.android.gms.safetynet.SafetyNet;

import com.google.android.gms.safetynet.SafetyNetClient;

import app.provisioning.ProvisioningStore;
import app.attestation.AttestationManager;
import app.errorlog.ErrorLogHolder;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 *
 * This Service runs the SafetyNet attestation, using its client,
 * waits for the response asynchronously via {@link SafetyNetListener},
 * and then calls {@link AttestationIntentService#finishAttestation(ProvisioningRequest)}.
 * This final call serializes the {@link ProvisioningRequest} to JSON and keeps it
 * in {@link ProvisioningStore}.
 *
 */
public class AttestationIntentService extends JobIntentService implements CallbackHolder.Listener {

    /** Job ID for this service. */
    public static final int JOB_ID = 0;

    /**
     * Set on each onHandleWork call and read later by onSafetyNetResult, which runs after
     * onHandleWork has returned; a later job overwrites them.
     */
    public Context context;
    public Intent intent;

    @Override
    public void onHandleWork(@NonNull Intent intent) {

        this.context = this.getApplicationContext();
        this.intent = intent;

        // The holder is given this service and also serves below as the failure and cancel
        // listener of the attest task.
        CallbackHolder holder = new CallbackHolder(this);
        Context applicationContext = this.context;

        // 0 means that Google Play Services are available
        int isGooglePlayServicesAvailable = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext, com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (isGooglePlayServicesAvailable == 0) {

            // Generate our nonce, it has to be bytes to get into the API
            byte[] nonce = new byte[16];
            // The nonce is passed to attest and is not kept in a field.
            PayloadBuilder.fillRandom(nonce);
            SafetyNetClient client = SafetyNet.getClient(applicationContext);

            String SAFETYNET_API_KEY = null;
            // If the package lookup fails, the exception is logged and the key stays null, so
            // requireNonNull below throws and attest is never called; a missing metadata entry
            // makes getString return null with the same effect.
            try {
                SAFETYNET_API_KEY = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.rentetor.minerva.safetynet.APIKEY");
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogHolder.instance.logException(e);
            }

            // Check if the api key is null
            Objects.requireNonNull(SAFETYNET_API_KEY);

            com.google.android.gms.common.api.GoogleApiClient apiClient = client.asGoogleApiClient();
            Task mappedTask = client.attest(nonce, SAFETYNET_API_KEY);

            SafetyNetListener successListener = new SafetyNetListener(holder, false, applicationContext);
            Task task = mappedTask;
            // With TaskExecutors.MAIN_THREAD the success, failure and cancel callbacks run on the
            // main thread, not on the job's worker thread.
            Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, successListener);
            task.addOnFailureListener(executor, holder);
            task.addOnCanceledListener(executor, holder);
        } else {
            Exception exc = new Exception(
                    "Cannot connect to Google Play Services");
            ErrorLogHolder.instance.logException(exc);
            // The listener from listenerRef may be null, in which case no failure callback runs
            // and no AttestationResult is written.
            CallbackHolder.Listener listener = holder.listenerRef.get();
            if (listener != null) {
                listener.onAttestationFailed();
            }
        }

    }

    @Override
    public void onSafetyNetResult(@NonNull String result, @Nullable HarmfulAppsScan apps) {

        AttestationRequest request = new AttestationRequest();
        SafetyNetParams params = new SafetyNetParams();
        params.setRawSafetyNetJWS(result);
        if (apps != null) {
            params.setHarmfulAppsScan(apps);
        }

        // Creates the shared InstanceHolder once, locking on the class so two threads cannot both
        // create one.
        synchronized (InstanceHolder.class) {
            if (InstanceHolder.instance == null) {
                InstanceHolder.instance = new InstanceHolder();
            }
        }
        Context ctx = this.context;
        Witness w = new Witness();

        // Get installer id using PackageManager class. This gives you package name which installed this app.
        String installerId = ctx.getPackageManager().getInstallerPackageName( ctx.getPackageName() );

        // Check ADB 1 = on 0 = off
        boolean isADBEnabled = (Settings.Secure.getInt( ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 0)) != 0;

        // Check DEVELOPER MODE 1 = on 0 = off
        boolean isDeveloperEnabled = (Settings.Secure.getInt( ctx.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)) != 0;

        String versionName = "1.0.1";

        DeviceInfo info = DeviceInfo.build();

        w.setInstallerOrigin(installerId);
        w.setDeveloperModeOn(isDeveloperEnabled);
        w.setDebugModeOn(isADBEnabled);
        w.setAppVersion(versionName);
        w.setDeviceInfo(info);

        request.setSafetyNetParams(params);
        // The collected values go into the Witness first and reach the request through its
        // getters, so both objects carry the same values.
        request.setDeviceInfo(w.getDeviceInfo());
        request.setInstallerOrigin(w.getInstallerOrigin());
        // Read from the job's intent; a missing extra gives null.
        String deviceID = this.intent.getStringExtra("DEVICE_ID");
        request.setDeviceID(deviceID);
        request.setAppVersion(w.getAppVersion());
        request.setDebugModeOn(w.isDebugModeOn());
        request.setDeveloperModeOn(w.isDeveloperModeOn());

        ProvisioningRequest pr = new ProvisioningRequest();
        // The PIN_RSA_KEY extra becomes the device public key; it is null when the caller did not
        // pass one.
        String pinRSAKey = this.intent.getStringExtra("PIN_RSA_KEY");
        pr.setDevicePublicKey(pinRSAKey);
        pr.setAttestationData(request);

        this.finishAttestation(pr);
    }

    @Override
    public void onAttestationFailed() {

        RuntimeException exc = new RuntimeException(
                "Minerva Attestation Failed");
        ErrorLogHolder.instance.logException(exc);
        this.finishAttestation(null);

    }

    /**
     * With a null request (the failure path), ProvisioningStore is not written. Any JSON
     * stored earlier stays in place.
     */
    public void finishAttestation(@Nullable ProvisioningRequest pr) {
        AttestationResult ar = new AttestationResult();

        // attestationPassed is true only on the success path, where a request exists; lastResult
        // is replaced on every finish, success or failure.
        ar.setAttestationPassed(pr != null);
        AttestationManager.getInstance().lastResult = ar;
        if (pr != null) {
            ar.setInstallerOrigin(pr.getAttestationData().getInstallerOrigin());
        }
        if (pr != null) {
            // The whole request, including its nested attestation data, is serialized, and the
            // JSON replaces whatever payload ProvisioningStore held before.
            Gson gson = new Gson();
            String attestationJSON = gson.toJson(pr);

            ProvisioningStore instance = ProvisioningStore.getInstance();
            instance.payload = attestationJSON;

        }
    }
}
