package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.callbacks.PreferencesHelper;

/**
 * Save button of the SDK picker. It writes the chosen name to "ipc_sdk_pref" in RenteTorPref,
 * which is also what the picker reads for its default.
 */
public final class SaveSdkChoiceListener implements DialogInterface.OnClickListener {
    public final SdkPickerDialog dialog;
    public final String[] sdkNames;
    public final Context context;

    public SaveSdkChoiceListener(SdkPickerDialog dialog, String[] sdkNames, Context context) {
        super();
        this.dialog = dialog;
        this.sdkNames = sdkNames;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SdkPickerDialog instance = this.dialog;
        String[] sdkNames = this.sdkNames;
        int selectedIndex = instance.selectedIndex;
        Context context = this.context;
        // selectedIndex holds the last tapped row, or else the initial binary-search result,
        // which is negative when the name is not in sdkNames; then nothing is written.
        if (selectedIndex >= 0) {
            PreferencesHelper.savePreference(context, "RenteTorPref", 0, "ipc_sdk_pref", sdkNames[selectedIndex]);
        }
        instance.dismiss();
    }
}
