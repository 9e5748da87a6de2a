/*
 * Single-choice picker that lists the names in the ipcSDKs array and preselects the one saved
 * under "ipc_sdk_pref" in RenteTorPref. Taps reach this class's own onClick, which keeps them in
 * selectedIndex. The positive button's SaveSdkChoiceListener reads selectedIndex to store the
 * choice, while the negative and neutral buttons go to other listeners. onAttach must run before
 * onCreateDialog, which uses the activity that onAttach stores.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

import java.util.Arrays;

import app.callbacks.DialogClickListener3;
import app.callbacks.DialogButtonClickListener;

public class SdkPickerDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    public Activity activity;
    /**
     * Index into the SDK name array; a negative value means no row is selected, and Save then
     * writes nothing.
     */
    public int selectedIndex = -1;

    public static SdkPickerDialog newInstance(int theme) {
        SdkPickerDialog sdkSelction = new SdkPickerDialog();

        Bundle args = new Bundle();
        args.putInt("themeRes", theme);
        sdkSelction.setArguments(args);

        return sdkSelction;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index in the adapter.
        selectedIndex = which;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());
        Context applicationContext = activity.getApplicationContext();
        String[] emvSdkNames = applicationContext.getResources().getStringArray(R.array.ipcSDKs);
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(activity, androidx.appcompat.R.layout.select_dialog_singlechoice_material, emvSdkNames);
        SharedPreferences prefs = applicationContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
        // Falls back to "2.23" when nothing is saved.
        String key = prefs.getString("ipc_sdk_pref", "2.23");
        // binarySearch needs the array sorted in ascending order, and a miss gives a negative
        // value, which leaves no row checked. For {"2.20", "2.23", "3.0"}, "2.23" gives 1 and
        // "2.21" gives -2. Each dialog creation resets the index from the stored value.
        selectedIndex = Arrays.binarySearch(emvSdkNames, key);
        // Set the dialog title
        builder.setTitle(applicationContext.getString(R.string.selecciona_configuracion_lector))
                // Specify the list array, the item selected by default,
                // and the listener through which to receive callbacks when items are selected
                .setSingleChoiceItems(mAdapter, selectedIndex, this)
                // Set the action buttons, and install the listener
                .setPositiveButton(R.string.guardar, new SaveSdkChoiceListener(SdkPickerDialog.this, emvSdkNames, applicationContext))
                .setNegativeButton(R.string.cancelar, new DialogButtonClickListener(SdkPickerDialog.this))
                .setNeutralButton(R.string.calibrate, new DialogClickListener3(SdkPickerDialog.this));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Back is consumed, so despite setCancelable(true) only a touch outside cancels the
        // dialog.
        dialog.setOnKeyListener(BackKeyListener.CONSUME_BACK);
        return dialog;
    }


    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


}
