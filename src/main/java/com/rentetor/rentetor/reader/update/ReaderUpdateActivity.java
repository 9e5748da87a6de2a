package com.rentetor.rentetor.reader.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;

import com.dspread.xpos.QPOSService;
import com.rentetor.rentetor.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.binding.ReaderUpdateBinding;
import app.callbacks.ActionClickListener;
import app.callbacks.ButtonClickListener;
import app.callbacks.CampaignUpdater;
import app.callbacks.DispatchRunnable;
import app.callbacks.EligibilityCallback;
import app.config.FeatureFlags;
import app.rentetor.reader.PaymentReaderManager;
import app.util2.DialogUtils;

/**
 * Updates the firmware of the Bluetooth reader named in the extras (btAddress, fName): checks that
 * the reader is in the current update campaign (remote config ota_update_campaign_id, Firestore
 * pos_update_campaigns), offers the update, sends the campaign's firmware to the reader and
 * remembers the reader as updated for that campaign.
 */
public class ReaderUpdateActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 4040;

    public ReaderUpdateBinding binding;
    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String campaignId;
    public String readerAddress;
    public String readerName;
    public String readerSerial;
    public String appFileUrl;
    public String capkFileUrl;
    public boolean updating;
    /** The campaign's firmware once k1.CapkListener has it. */
    public byte[] firmware;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        binding = ReaderUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.retryButton.setOnClickListener(new ButtonClickListener(this));
        binding.closeButton.setOnClickListener(new ActionClickListener(this));

        readerAddress = getIntent().getStringExtra("btAddress");
        readerName = getIntent().getStringExtra("fName");
        if (readerAddress == null) {
            readerAddress = context.getSharedPreferences("rentetor_preferences", MODE_PRIVATE)
                    .getString("LAST_CONNECTED_BT_DEVICE", null);
        }
        campaignId = FeatureFlags.getConfig();
        // The reader's serial as the campaign check read it: the connected reader's serial-number
        // without the maker's prefix.
        Map<String, Object> reader = PaymentReaderManager.getOrCreate(null, context).getSessionData(4);
        Object serial = reader == null ? null : reader.get("serial-number");
        readerSerial = serial == null ? null : serial.toString().replaceAll("QPOS|BPCKT", "");
        if (readerAddress == null || readerSerial == null || readerSerial.isEmpty()
                || campaignId == null || campaignId.isEmpty()) {
            onUpdateCheckFailed(this);
            return;
        }
        checkEligibility();
    }

    /** The check that asked for the reader's entry; EligibilityCallback reaches the screen through it. */
    public static final class EligibilityCheck {
        public final ReaderUpdateActivity activity;

        public EligibilityCheck(ReaderUpdateActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The reader's entry in the campaign (EligibilityCallback), then the campaign's firmware and
     * CAPK files (RemoteConfigCallback, k1.CapkListener).
     */
    public void checkEligibility() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("fName", readerName);
        CampaignUpdater.updateEligibleReaders(campaignId, readerSerial, new EligibilityCallback(
                new EligibilityDocumentCallback(new EligibilityCheck(this), extras)));
    }

    /** Downloads the firmware and sends it to the reader; the screen follows its progress. */
    public void startUpdate() {
        updating = true;
        final String url = appFileUrl;
        new Thread(() -> {
            byte[] firmware = this.firmware != null ? this.firmware : download(url);
            QPOSService reader = QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH);
            if (firmware == null || reader.updatePosFirmware(firmware, readerAddress) != 0) {
                handler.post(new DispatchRunnable(this));
                return;
            }
            int progress = -1;
            int unchanged = 0;
            do {
                int previous = progress;
                progress = reader.getUpdateProgress();
                // A reader that is gone or has failed stops moving the progress: after 30 s
                // without a change the update has failed.
                unchanged = progress == previous ? unchanged + 1 : 0;
                if (unchanged == 150) {
                    handler.post(new DispatchRunnable(this));
                    return;
                }
                final int shown = progress;
                handler.post(() -> {
                    binding.progressBar.setProgress(shown);
                    binding.progressText.setText(shown + "%");
                });
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            } while (progress < 100);
            markUpdated();
            handler.post(() -> {
                updating = false;
                showResultMessage(this, context.getString(R.string.reader_update_done));
            });
        }).start();
    }

    /** The reader counts as updated for this campaign, so it is not offered again. */
    public final void markUpdated() {
        SharedPreferences prefs = context.getSharedPreferences("rentetor_preferences", MODE_PRIVATE);
        Set<String> updated = new ArraySet<>(prefs.getStringSet("key_updated_reader_list", new ArraySet<>()));
        updated.add(readerSerial);
        prefs.edit().putStringSet("key_updated_reader_list", updated).apply();
    }

    public static byte[] download(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final void dismissDialog() {
        DialogUtils.dismissDialogByTag(getSupportFragmentManager(), "dialog");
    }

    /** Ends the check or the update with a message; only closing is left. */
    public static void showResultMessage(@NonNull ReaderUpdateActivity activity, String message) {
        activity.binding.statusText.setText(message);
        activity.binding.statusIcon.setVisibility(View.VISIBLE);
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.progressText.setVisibility(View.GONE);
        activity.binding.retryButton.setVisibility(View.GONE);
        activity.binding.closeButton.setVisibility(View.VISIBLE);
    }

    public static void onUpdateCheckFailed(@NonNull ReaderUpdateActivity activity) {
        activity.binding.statusIcon.setImageResource(R.drawable.ic_error_grey600_24dp);
        showResultMessage(activity, activity.context.getString(R.string.reader_update_generic_error));
    }
}
