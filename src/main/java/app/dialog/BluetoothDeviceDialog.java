/*
 * Lists paired Bluetooth devices whose names start with one of a configurable set of prefixes. The
 * user picks one from a single-choice dialog, and the chosen list position goes back to the
 * listener. refreshDevices rebuilds the shared adapter and preselects either the last connected
 * device or one paired since the previous refresh; onCreateDialog calls it before binding the
 * adapter. onStart makes the neutral button open the system Bluetooth settings, and
 * onActivityResult refreshes the list on return. The static loadingListener is told true in
 * onStart and false in onDestroyView.
 */
package app.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /**
     * One list entry holding a device's name and address; the adapter displays it through
     * toString, so only the name is shown.
     */
    public static class BluetoothItem
    {
        public String name, address;

        public BluetoothItem(String name, String address)
        {
            this.name = name; this.address = address;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * Position in devicesAdapter of the chosen row; -1 means nothing is chosen, which the positive
     * button reports as a cancel.
     */
    public int selectedIndex = -1;
    /**
     * Set once any activity result arrives, so onStart stops reopening the settings screen when
     * the list is still empty.
     */
    public boolean returnedFromSettings;
    /**
     * Paired set seen by the last refresh, compared against the next one to detect newly paired
     * devices.
     */
    public Set<BluetoothDevice> knownDevices;
    public ArrayAdapter<BluetoothItem> devicesAdapter;

    static
    {
        Set<String> prefixes = new HashSet<>(4);
        prefixes.add(""); prefixes.add("MPOS"); prefixes.add("QPOS"); prefixes.add("BPPAD");
    }

    public static BluetoothDeviceDialog newInstance(@StringRes int message, @StringRes int positiveButton, DialogResultListener listener, @StyleRes int theme)
    {
        BluetoothDeviceDialog fragment = new BluetoothDeviceDialog();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putInt("messageID", message);
        args.putInt("themeRes", theme);
        args.putInt("positiveButtonID", positiveButton);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the list and recomputes selectedIndex. Example: with stored address B and matching
     * paired devices A then B in iteration order, the adapter holds A, B and selectedIndex becomes
     * 1; if none match, it stays -1.
     */
    public final void refreshDevices(Context context)
    {
        // The reset index is pushed to the visible list both before and after the rebuild, so the
        // checked row matches the new contents.
        this.selectedIndex = -1;
        if (getDialog() != null)
        {
            final ListView view = ((AlertDialog)getDialog()).getListView();
            if (view != null)
            {
                view.setItemChecked(this.selectedIndex, true);
                view.setSelection(this.selectedIndex);
            }
        }
        SharedPreferences sp = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);

        String address = sp.getString("LAST_CONNECTED_BT_DEVICE", null);
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

        // The first refresh only records the paired set, since there is no earlier set to compare
        // with.
        if (devicesAdapter == null)
        {
            devicesAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_singlechoice_material);
            knownDevices = devices;
        }
        else
        {
            // a newly paired device becomes the preselected one
            if (devices != null)
            {
                for (BluetoothDevice dev : devices)
                {
                    // The first paired device absent from the previous set wins over the stored
                    // address; e.g. known {A, B} and now {A, B, C} preselects C.
                    if (knownDevices != null && !knownDevices.contains(dev))
                    {
                        address = dev.getAddress();
                        break;
                    }
                }
            }
            knownDevices = devices;
            // Cleared rather than recreated, because the dialog's list may already be bound to
            // this adapter.
            devicesAdapter.clear();
        }

        // Prefixes come from a JSON string array in preferences, defaulting to a list of four when
        // the key is absent.
        String json = getActivity().getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("BTREADER_PREFIXES", "[\"BPCKT\", \"QPOS\", \"MPOS\", \"BPPAD\"]");
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        List<String> prefixList = new Gson().fromJson(json, type);

        if (devices != null)
        {
            ArrayList<BluetoothDevice> deviceList = new ArrayList<>(devices);
            for (int i = 0, len = deviceList.size(); i < len; i++)
            {
                BluetoothDevice dev = deviceList.get(i);
                String name = dev.getName();
                if (name == null)
                    continue;

                boolean matchesName = false;
                // A name matches when it starts with any non-null prefix, e.g. "QPOS1234" matches
                // "QPOS".
                for (String prefix : prefixList)
                {
                    if (prefix != null && name.startsWith(prefix))
                    {
                        matchesName = true;
                        break;
                    }
                }
                if (!matchesName)
                    continue;

                devicesAdapter.add(new BluetoothItem(dev.getName(), dev.getAddress()));
                if (dev.getAddress().equals(address))
                {
                    // Read right after add, so it is the new row's position in the adapter.
                    this.selectedIndex = devicesAdapter.getCount() - 1;
                }
            }
        }
        devicesAdapter.notifyDataSetChanged();

        // When no dialog exists yet, as during onCreateDialog, only the adapter and selectedIndex
        // are prepared.
        if (getDialog() != null)
        {
            final ListView view = ((AlertDialog)getDialog()).getListView();
            if (view != null)
            {
                view.setItemChecked(this.selectedIndex, true);
                view.setSelection(this.selectedIndex);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Any result marks the return, but only request 1000, the settings screen opened from the
        // neutral button, triggers a refresh.
        returnedFromSettings = true;
        if (requestCode == 1000)
            refreshDevices(getActivity());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // A listener that is no longer reachable is skipped without notice.
        DialogResultListener listener = this.listener.get();
        if (listener != null)
            listener.onDialogCancel(this, null);
        super.onCancel(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A tap on a row only records it; the result is delivered by the positive button.
        selectedIndex = which;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        /** keep dialog alive on orientation change **/
        setRetainInstance(true);
        AlertDialog.Builder alertDialog = createThemedBuilder(getActivity(), getArguments());

        Bundle args = getArguments();
        // When messageID is 0 the title falls back to the "message" string argument; the button
        // text falls back to a string resource when positiveButtonID is absent.
        String message = args.getString("message");
        int dialogMessage = args.getInt("messageID"), buttonText = args.getInt("positiveButtonID", com.rentetor.rentetor.R.string.guardar);
        if (dialogMessage == 0)
            alertDialog.setTitle(message);
        else
            alertDialog.setTitle(dialogMessage);

        // Must run before setSingleChoiceItems so the adapter exists and selectedIndex carries the
        // preselection.
        refreshDevices(getActivity());

        alertDialog.setSingleChoiceItems(devicesAdapter, selectedIndex, this);
        alertDialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                // The listener is fetched before dismissing, and an index below 0 is reported as a
                // cancel rather than a result.
                DialogResultListener listener = BluetoothDeviceDialog.this.listener.get();
                BluetoothDeviceDialog.this.dismissAllowingStateLoss();
                if (listener != null)
                    if (selectedIndex < 0)
                        listener.onDialogCancel(BluetoothDeviceDialog.this, null);
                    else
                        listener.onDialogResult(BluetoothDeviceDialog.this, selectedIndex);
            }
        });

        // Placeholder only: a builder-set listener would dismiss the dialog on click, so onStart
        // replaces handling on the button itself.
        alertDialog.setNeutralButton("Buscar lector", new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                /* The button's click listener is replaced in onStart */
            }
        });
        final Dialog dialog = alertDialog.create();
        // More than eight rows caps the height at 70% of the screen, e.g. a 1920 px tall screen
        // gives 1344 px.
        if (devicesAdapter.getCount() > 8)
        {
            Window w = dialog.getWindow();
            double height = getResources().getDisplayMetrics().heightPixels;
            height *= 0.7; // 70% of screen height
            w.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, (int)height);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onDestroyView()
    {
        BluetoothStateCallback listener = loadingListener;
        if (listener != null)
            listener.onStateChanged(false);

        // For a retained instance, clearing the dismiss message keeps the dialog from being
        // dismissed when its view is torn down on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog != null)
        {
            BluetoothStateCallback listener = loadingListener;
            if (listener != null)
                listener.onStateChanged(true);

            Button button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivityForResult(intent, 1000);
                }
            });
            // An empty list disables the positive button; on first showing it also opens settings
            // automatically, which returnedFromSettings stops after the return so it does not
            // loop.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(devicesAdapter.getCount() > 0);
            if (devicesAdapter.getCount() == 0 && !returnedFromSettings)
            {
                ToastHelper.showToastText(dialog.getContext(), "Debes vincular tu lector a tu teléfono o tablet", Toast.LENGTH_LONG);
                button.performClick();
            }
        }
    }

    /**
     * Static, so it is shared by every instance and outlives them.
     */
    public static BluetoothStateCallback loadingListener;
}
