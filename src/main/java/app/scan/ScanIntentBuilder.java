package app.scan;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the barcode scanner (zxing-android-embedded) from a screen: formats, prompt and scanner
 * extras are set as fields, then {@link #initiateScan()} opens it; the answer comes back to the
 * fragment (or activity) through onActivityResult and {@link #parseResult}.
 */
public final class ScanIntentBuilder {
    public final Activity activity;
    public Fragment fragment;
    public Collection<String> desiredFormats;
    public final Map<String, Object> extras = new HashMap<>();

    public ScanIntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public void initiateScan() {
        IntentIntegrator integrator = fragment != null
                ? IntentIntegrator.forSupportFragment(fragment) : new IntentIntegrator(activity);
        if (desiredFormats != null) {
            integrator.setDesiredBarcodeFormats(desiredFormats);
        }
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            integrator.addExtra(extra.getKey(), extra.getValue());
        }
        integrator.initiateScan();
    }

    /** The scan's answer, or null when the activity result is not the scanner's. */
    public static ScanResult parseResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        return result == null ? null : new ScanResult(result.getContents(), result.getFormatName());
    }
}
