/*
 * Helpers for splash and bridge screens. applySplashColors recolors the splash background and logo
 * from string feature flags. getDeviceName builds a display name from the Bluetooth adapter name
 * or, failing that, from the device model and manufacturer, using capitalize for the first letter.
 */
package app.util2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.BridgeActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.WebHookBridgeActivity;
import com.rentetor.rentetor.secure.SecureBridgeActivity;
import com.rentetor.minerva.core.model.DeviceInfo;

import app.config.FeatureFlags;

public class SplashUtils {

    /**
     * Precondition: word must be non-empty, since charAt(0) throws on "". Only the first character
     * changes, so "galaxy tab" becomes "Galaxy tab".
     */
    @NonNull
    public static String capitalize(@NonNull String word) {
        char firstCharacter = word.charAt(0);
        if (!Character.isUpperCase(firstCharacter)) {
            return Character.toUpperCase(firstCharacter) + word.substring(1);
        }

        return word;
    }

    /**
     * Acts only on the four listed activity types and not while the activity is finishing; a null
     * activity fails every instanceof check and returns.
     */
    public static void applySplashColors(@Nullable Activity activity) {
        if (!(activity instanceof BPSplashActivity) && !(activity instanceof SecureBridgeActivity) && !(activity instanceof BridgeActivity) && !(activity instanceof WebHookBridgeActivity)) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        try {
            final View l_ab_background = activity.findViewById(R.id.bgSplashLayout);
            ImageView imgSplashSplash = (ImageView) activity.findViewById(R.id.imgSplashSplash);

            // Both views must exist in the layout; otherwise nothing is changed.
            if (l_ab_background != null && imgSplashSplash != null) {
                String bgColor = FeatureFlags.getString("splash_background_color");
                String logoTint = FeatureFlags.getString("splash_logo_tint");

                // An empty flag leaves the layout's own color. Color.parseColor throws on an
                // unparseable value, which the catch below swallows; if the background value
                // fails, the logo tint is not applied either.
                if (!bgColor.isEmpty()) {
                    l_ab_background.setBackgroundColor(Color.parseColor(bgColor));
                }

                if (!logoTint.isEmpty()) {
                    imgSplashSplash.setColorFilter(Color.parseColor(logoTint));
                }
            }
        } catch (Exception ignored) {}
    }

    @NonNull
    public static String getDeviceName() {
        // The Bluetooth adapter's name is preferred; devices without an adapter, or with a null
        // name, fall back to model data.
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        if (myDevice != null) {
            String name = myDevice.getName();
            if (name != null) {
                return name;
            }
        }

        DeviceInfo deviceInfo = DeviceInfo.build();

        String model = deviceInfo.getModel();
        String manufacturer = deviceInfo.getManufacturer();

        // Returns "" when either part is unknown.
        if (model == null || manufacturer == null) {
            return "";
        }

        // When the model already begins with the manufacturer, the model alone is returned with
        // its first letter uppercased.
        if (model.startsWith(manufacturer)) {
            if (!TextUtils.isEmpty(model) && model.length() > 0) {
                return capitalize(model);
            }
            return model;
        } else {
            return String.format("", capitalize(manufacturer), model).replaceAll("", "");
        }
    }
}
