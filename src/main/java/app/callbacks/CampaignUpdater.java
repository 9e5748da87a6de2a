/*
 * Decides whether a connected reader should be checked against an update campaign and, if so,
 * reads its eligibility document from Firestore. handleOtaConfig is the entry point: it filters on
 * a feature flag, the OTA state and the device, then normalizes the serial. It consults a
 * per-campaign cache in shared preferences through isReaderUpdated, and only on a miss calls
 * updateEligibleReaders with an OtaUpdateCallback. Storing a new campaign id resets that cache.
 */
package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import java.util.Map;

import app.config.FeatureFlags;
import app.sunmi.SunmiKeyManager;
import com.google.android.gms.tasks.OnCompleteListener;

public class CampaignUpdater {

    /** Reads the reader's entry in the campaign's eligible reader list and hands the result to the callback. */
    public static void updateEligibleReaders(@NonNull String updateCampaignId, @NonNull String readerSerial, OnCompleteListener<DocumentSnapshot> updateCallback) {
        // Settings are replaced on every call; if the instance was already started with different
        // settings, this throws IllegalStateException before the read.
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings.Builder builder = new FirebaseFirestoreSettings.Builder();
        builder.c = false;
        FirebaseFirestoreSettings settings = builder.build();
        synchronized (firebaseFirestore.b) {
            if (firebaseFirestore.g != null && !firebaseFirestore.f.equals(settings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
            }
            firebaseFirestore.f = settings;
        }
        // For campaign "c1" and serial "123" the document read is /c1/eligible_readers/123 in
        // pos_update_campaigns; the callback gets the finished task, whether it succeeded or
        // failed.
        firebaseFirestore.collection("pos_update_campaigns").document("/" + updateCampaignId + "/eligible_readers/" + readerSerial).get().addOnCompleteListener(updateCallback);
    }

    /**
     * Returns whether the reader is already in the updated list of the given campaign.
     * A new campaign id clears the list and is stored as the latest campaign.
     */
    public static boolean isReaderUpdated(@NonNull Context context, @NonNull String updateCampaignId, @NonNull String readerSerial) {
        // A campaign id different from the stored one clears the updated-reader set and records
        // the new id, so the first call per campaign returns false, e.g. stored "A" and called
        // with "B": cleared, "B" saved, false.
        if (!context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getString("key_latest_campaign", "").equals(updateCampaignId)) {
            context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                    .edit()
                    .putStringSet("key_updated_reader_list", null)
                    .apply();
            PreferencesUtils.putString(context, "rentetor_preferences", 0, "key_latest_campaign", updateCampaignId);
            return false;
        } else {
            return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                    .getStringSet("key_updated_reader_list", new ArraySet<>())
                    .contains(readerSerial);
        }
    }

    /** Starts the campaign check for the connected reader when OTA config updates are enabled. */
    public static void handleOtaConfig(@NonNull Context context, @NonNull String updateCampaignId, @NonNull Map<String, Object> otaConfig, boolean readyForOta) {
        String readerSerial = (String) otaConfig.get("serial-number");
        if (!FeatureFlags.isEnabled("ota_config_update_enabled") || readerSerial == null || readyForOta
                || (updateCampaignId.isEmpty())
                || SunmiKeyManager.isSunmiDevice()) {
            return;
        }
        // Every "QPOS" or "BPCKT" occurrence is removed, e.g. "QPOS12345" becomes "12345"; a
        // serial made only of these ends up empty and stops here.
        readerSerial = readerSerial.replaceAll("QPOS|BPCKT", "");
        if (readerSerial.isEmpty()) {
            return;
        }

        boolean isReaderUpdated = isReaderUpdated(context, updateCampaignId, readerSerial);
        // This method never adds the serial to the set; a cache hit just skips the network read.
        if (!isReaderUpdated) {
            updateEligibleReaders(updateCampaignId, readerSerial, new OtaUpdateCallback(context, otaConfig));
        }
    }

    public interface CampaignListener {}

    /** The reader-eligibility answer's target (ReaderUpdateActivity's DocumentCallback). */
    public interface SettingsMarker {}

    /** The campaign document's target (k1.ActivityHolder). */
    public interface ResultMarker {}

    public interface ReaderListener {}

    public interface UpdateCallback {
        void onSuccess();
        void onError(String errorMessage);
    }
}
