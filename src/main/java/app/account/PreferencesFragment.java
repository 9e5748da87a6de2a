/*
 * Builds a settings screen at runtime from parallel arrays: prefKeys names fourteen items, and
 * groupSizes splits them into five titled groups. Each item's slot in itemLayouts matches its
 * index into prefKeys and into the title and subtitle string arrays. Items 0–7 and 10 get a
 * listening switch whose state is read from and written back to the "RenteTorPref" shared
 * preferences under its key; the other items are actions that onClick dispatches by index. Action
 * items open dialogs, whose results return through onDialogResult and onDialogCancel and are told
 * apart by dialog tags 92001–92004, or start activities whose results land in onActivityResult. A
 * PIN change chains a confirmation dialog, a PIN entry dialog and a request with id 200, whose
 * progress and outcome arrive through the ItemCallbacks methods and share the newPin field.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.UploadValerasDocsActivity;
import com.rentetor.rentetor.ValesTOSActivity;
import com.rentetor.rentetor.model.web.requests.ResetPINRequest;
import com.rentetor.rentetor.model.web.responses.ResetPINResponse;
import com.rentetor.rentetor.services.ValerasDocsUploaderService;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.uxcam.UXCam;

import api.ApiResponse;
import app.callbacks.CrashReporter;
import app.callbacks.NavigationListener;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.MessageDialog2;
import app.dialog.PinChangeDialogFragment;
import app.dialog.ProgressMessageDialog;
import app.dialog.SdkPickerDialog;
import app.dialog.SingleChoiceDialog;
import app.dialog.ToastHelper;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.DialogUtils;
import app.util2.SessionUtils;
import callbacks.ItemCallbacks;
import logging.Logger2;

/**
 * Fragment that holds all the available preferences that can be modified by the user.
 */
public class PreferencesFragment extends Fragment implements View.OnClickListener, ItemCallbacks, DialogResultListener,
        CompoundButton.OnCheckedChangeListener, View.OnLongClickListener {
    /**
     * Activity this fragment is attached to
     */
    public Activity activity;

    /**
     * Application context
     */
    public Context appContext;

    /**
     * Layouts that group different preferences, e.g: General, Printing, and Others are some of the
     * different groups to which the preferences belong
     */
    public View[] groupLayouts;

    /**
     * Layouts for the different configuration items that are present in the application
     */
    public View[] itemLayouts;

    /**
     * Shared preferences used to store the user preferences
     */
    public SharedPreferences prefs;

    /**
     * Keys under which the options are stored in the shared preferences object
     */
    public String[] prefKeys = {"tip_needed", "description_needed", "show_photo_button", "photo_needed",
            "save_to_gallery", "print_copy_ticket", "automatic_ticket_print", "msi_enabled", "Aceptación de Vales",
            "Agregar documentación a mi cuenta", "map_preferred_network", "pause_time", "default_reader", "Cambio de PIN"};

    /**
     * Titles for different groups of settings
     */
    public String[] groupTitles = {"Configuración", "Impresión", "Otros servicios", "Uso de datos", "Seguridad"};

    /**
     * Number of items per group of settings
     */
    public int[] groupSizes = {5, 2, 3, 1, 3};

    /**
     * Holds the new pin value when changing the PIN
     */
    public String newPin;

    /**
     * Available amount of time that the app can remain idle before asking for unlock
     */
    public String[] pauseTimeOptions;

    /**
     * Names of the available readers
     */
    public String[] readerOptions;

    /**
     * Dialog to display the options when asking the user to select a reader name
     */
    public SingleChoiceDialog readerDialog;

    /**
     * Progress dialog displayed while the pin change request is running
     */
    public ProgressMessageDialog progressDialog;

    /**
     * Dialog to pick pause time before requiring the user to re-enter session
     */
    public SingleChoiceDialog pauseTimeDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Hosts that implement NavigationListener are told to use the music stream for volume
        // control.
        if (context instanceof NavigationListener) {
            ((NavigationListener) context).setVolume(AudioManager.STREAM_MUSIC);
        }

        // Both references are kept because onCreateView and updateValerasItems read preferences
        // and resources through them, so they must be set before the view is built.
        this.activity = getActivity();
        this.appContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.preferences, container, false);
        // Sized to prefKeys.length (14) so it can be indexed by item index. groupSizes must add up
        // to that count (5+2+3+1+3=14): a larger sum overruns the arrays, and a smaller one leaves
        // slots null that later lookups such as itemLayouts[9] dereference.
        this.itemLayouts = new View[prefKeys.length];

        // Read once here and used only to decide on the separator after item 7; updateValerasItems
        // reads the flag again itself.
        boolean valerasAvailable = appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
                .getBoolean("HAS_AVAILABLE_VALERAS", false);
        Resources resources = appContext.getResources();
        // Both arrays are indexed by item index, so each needs at least fourteen entries in the
        // same order as prefKeys.
        String[] itemTitles = resources.getStringArray(R.array.settingTitles);
        String[] itemDescriptions = resources.getStringArray(R.array.settingSubTitles);
        // Both arrays are kept in fields because the selection dialogs and onDialogResult reuse
        // them. pauseTimeOptions must list its entries in the order of the minute mapping 5, 15,
        // 60, -1.
        readerOptions = resources.getStringArray(R.array.readerOptionsNoIDT);
        pauseTimeOptions = resources.getStringArray(R.array.pauseTimes);

        View itemLayout;
        SwitchCompat itemSwitch;
        ViewGroup groupMainLayout;
        TextView itemDescription;
        TextView itemTitle;

        // Opens the same preferences file as the appContext lookups, so every read and write in
        // this class shares one store.
        prefs = activity.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);

        /*
        Append dynamically the settings into the layout
         */
        LinearLayout layout = (LinearLayout) fragmentView.findViewById(R.id.preferences_linearLayout);
        this.groupLayouts = new View[groupSizes.length];
        // itemIndex and itemLimit are not reset per group: itemIndex keeps counting across groups,
        // and itemLimit is the running total of group sizes.
        for (int x = 0, itemIndex = 0, itemLimit = 0; x < groupLayouts.length; x++) {
            // Inflate the layout for the whole group of settings...
            groupLayouts[x] = inflater.inflate(R.layout.preferences_group, layout, false);
            // And inflate each group element separately
            groupMainLayout = (ViewGroup) groupLayouts[x].findViewById(R.id.prefgroup_mainlayout);
            ((TextView) groupLayouts[x].findViewById(R.id.prefgroup_txtTitle)).setText(groupTitles[x]);
            // The limit grows by this group's size before the inner loop runs. Example: for x=1,
            // itemLimit goes from 5 to 7, so items 5 and 6 land in the second group.
            for (itemLimit += groupSizes[x]; itemIndex < itemLimit; itemIndex += 1) {
                itemLayout = inflater.inflate(R.layout.preferences_element, groupMainLayout, false);
                itemTitle = (TextView) itemLayout.findViewById(R.id.preferences_txtTitle);
                itemDescription = (TextView) itemLayout.findViewById(R.id.preferences_txtDescription);
                itemSwitch = (SwitchCompat) itemLayout.findViewById(R.id.preferences_switch);

                // The switch for item 3 is enabled only while the item-2 preference is on. The
                // generic branch below then replaces its checked state with the value stored under
                // prefKeys[3].
                if (itemIndex == 3) {
                    boolean valUsageEnabled = prefs.getBoolean(prefKeys[2], false);

                    itemSwitch.setTag(itemIndex);
                    itemSwitch.setEnabled(valUsageEnabled);
                    itemSwitch.setClickable(valUsageEnabled);

                    itemSwitch.setChecked(valUsageEnabled);
                }

                // Items 5 and 6 are tagged and checked here, and the generic branch below does the
                // same again from the same keys.
                if (itemIndex == 5) {
                    boolean copyPrintingEnabled = prefs.getBoolean(prefKeys[5], false);
                    itemSwitch.setTag(itemIndex);
                    itemSwitch.setChecked(copyPrintingEnabled);
                }

                if (itemIndex == 6) {
                    boolean valeTicketOnCloseEnabled = prefs.getBoolean(prefKeys[6], false);
                    itemSwitch.setTag(itemIndex);
                    itemSwitch.setChecked(valeTicketOnCloseEnabled);
                }

                // Require a switch to display the setting value, except for valera acceptance
                if (x >= 4 || itemIndex == 8 || itemIndex == 9) {
                    // Items 11–13 (the fifth group) and items 8 and 9 show no switch. Setting
                    // itemSwitch to null marks them as action rows for the tag and description
                    // steps that follow.
                    itemSwitch.setVisibility(View.GONE);
                    itemSwitch = null;
                } else {
                    // The switch is tagged with the item index, so onCheckedChanged and onClick
                    // know which key to write.
                    itemSwitch.setTag(itemIndex);
                    itemSwitch.setChecked(prefs.getBoolean(prefKeys[itemIndex], false));
                    itemSwitch.setOnCheckedChangeListener(this);
                }

                // Configure the click behavior for the entire item
                itemLayout.setTag(itemSwitch != null ? itemSwitch : itemIndex);
                // The row's tag is either its switch, so that tapping anywhere on the row toggles
                // it, or the boxed item index for action rows; onClick tells the two cases apart
                // by type.
                itemLayout.setOnClickListener(this);

                // Append the title for the current element
                itemTitle.setText(itemTitles[itemIndex]);

                // Append the description, or the current value for items that display it
                if (itemSwitch == null) {
                    // Action rows 8, 9 and 13 show their fixed subtitle, while rows 11 and 12 show
                    // the option currently chosen.
                    if (itemIndex == 13 || itemIndex == 8 || itemIndex == 9) {
                        itemDescription.setText(itemDescriptions[itemIndex]);
                    } else if (itemIndex == 11) {
                        int pauseTimeOptionIndex;
                        // Stored minutes map to option positions: 5→0, 15→1, 60→2, -1→3. Any other
                        // value shows the first option. The same table appears in onClick and
                        // onDialogCancel, and onDialogResult applies it in reverse.
                        switch (prefs.getInt("pause_time", 5)) {
                            case 5:
                                pauseTimeOptionIndex = 0;
                                break;
                            case 15:
                                pauseTimeOptionIndex = 1;
                                break;
                            case 60:
                                pauseTimeOptionIndex = 2;
                                break;
                            case -1:
                                pauseTimeOptionIndex = 3;
                                break;
                            default:
                                pauseTimeOptionIndex = 0;
                                break;
                        }

                        itemDescription.setText(pauseTimeOptions[pauseTimeOptionIndex]);
                    } else if (itemIndex == 12) {
                        // default_reader holds the option position shifted up by one for every
                        // position above zero. Stored 0 and stored 1 both show option 0, and
                        // stored 3 shows option 2.
                        int readerIndex = prefs.getInt("default_reader", 0);
                        if (readerIndex > 0)
                            readerIndex -= 1;

                        // Only this row gets a long-click listener, and onLongClick recognizes it
                        // by its integer tag 12.
                        itemDescription.setText(readerOptions[readerIndex]);

                        // Set a long click listener to be triggered on the default reader item
                        itemLayout.setOnLongClickListener(this);
                    }
                } else {
                    itemDescription.setText(itemDescriptions[itemIndex]);
                }

                // Each row is added to its group before any separator, so a separator always
                // follows the row above it.
                groupMainLayout.addView(itemLayout);

                // A 2-pixel separator goes between the rows of a group but not after the group's
                // last row. The one between items 7 and 8 is left out when valeras are
                // unavailable, because updateValerasItems then hides item 8.
                if (itemIndex < itemLimit - 1)
                    if (itemIndex != 7 || valerasAvailable) {
                        View separator = new View(getActivity());
                        separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                        separator.setBackgroundColor(resources.getColor(R.color.flatbtngraynover));
                        groupMainLayout.addView(separator);
                    }

                // Stored so that later lookups by index (setPhotoSwitchEnabled, onActivityResult,
                // onDialogResult) can find this row's switch and description.
                itemLayouts[itemIndex] = itemLayout;
            }

            // The group is attached only after all of its rows and separators are in place.
            layout.addView(groupLayouts[x]);
        }

        // Must run after the loop, because it dereferences groupLayouts[2], itemLayouts[8] and
        // itemLayouts[9].
        updateValerasItems();

        // Records the event "PreferencesFragment" through UXCam each time the view is built.
        UXCam.logEvent("PreferencesFragment");

        return fragmentView;
    }

    /**
     * Updates the state of the user interface elements depending on the user's ability to use the
     * payment with vales
     */
    public final void updateValerasItems() {
        // All three values are read fresh on each call, so calling this again after returning from
        // the terms screen reflects the new contract state.
        boolean hasPhoneFeature = appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        boolean acceptedTOS = prefs.getBoolean("SIGNED_VALERAS_CONTRACT", false);
        boolean isValeraAvailable = appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
                .getBoolean("HAS_AVAILABLE_VALERAS", false);

        // If the device has no telephony feature, the whole group holding the valeras items is hidden
        if (!hasPhoneFeature) {
            // Without telephony, the whole third group (items 7–9) is hidden, whatever the valera
            // flags say.
            groupLayouts[2].setVisibility(View.GONE);
        }

        if (!isValeraAvailable) { // Vales disabled
            // When no valeras are available, the acceptance row is hidden.
            itemLayouts[8].setVisibility(View.GONE);
        } else { // Vales enabled
            // Once the contract is signed, item 8 shows its switch, which onCreateView had set to
            // GONE, as checked and locked.
            if (acceptedTOS) {
                SwitchCompat itemSwitch = (SwitchCompat) itemLayouts[8]
                        .findViewById(R.id.preferences_switch);
                if (itemSwitch != null) {
                    itemSwitch.setVisibility(View.VISIBLE);
                    // The listener is cleared before setChecked so the change never reaches
                    // onCheckedChanged and writes a preference. Removing focus and clicks
                    // afterward leaves the switch purely as an indicator.
                    itemSwitch.setOnCheckedChangeListener(null);
                    itemSwitch.setChecked(true);
                    itemSwitch.setFocusable(false);
                    itemSwitch.setFocusableInTouchMode(false);
                    itemSwitch.setClickable(false);
                }
            }
        }

        // The document upload row (item 9) is shown only after the contract is signed.
        itemLayouts[9].setVisibility(acceptedTOS ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the enabled status of the switch object contained in the layout associated to the item
     * at index 3 in itemLayouts
     *
     * @param enabled whether the photo switch should be enabled or not
     */
    public final void setPhotoSwitchEnabled(boolean enabled) {
        CompoundButton itemSwitch;
        itemSwitch = (SwitchCompat) itemLayouts[3].findViewById(R.id.preferences_switch);

        // Called with item 2's new state, so item 3 can only be switched while the photo button
        // preference is on.
        if (itemSwitch != null) {
            itemSwitch.setEnabled(enabled);
            itemSwitch.setClickable(enabled);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 300 checks item 7's switch. Because that switch has this fragment as its
        // listener, onCheckedChanged also stores msi_enabled as true.
        if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                CompoundButton switchObj = (CompoundButton) itemLayouts[7]
                        .findViewById(R.id.preferences_switch);

                if (switchObj != null) {
                    prefs.edit().putBoolean("msi_tos_accepted", true).apply();
                    switchObj.setChecked(true);
                }
            }
        } else if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                // Item 8's switch never gets a change listener, so setting it checked here stores
                // nothing beyond the key written on the line before.
                CompoundButton switchObj = (CompoundButton) itemLayouts[8]
                        .findViewById(R.id.preferences_switch);

                if (switchObj != null) {
                    prefs.edit().putBoolean("edenred_tos_accepted_demo", true).apply();
                    switchObj.setChecked(true);
                }
            }
        } else if (requestCode == 1002) {
            //After showing the TOS, the layout will display the item to let users register their
            //valeras
            updateValerasItems();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the Integer set during onCreateView; a switch without a tag would fail on
        // unboxing.
        int index = (int) buttonView.getTag();

        if (index == 2) {  // photo button preference
            // This runs for both row taps and direct switch changes, so item 3's enabled state
            // follows item 2 in every case.
            setPhotoSwitchEnabled(isChecked);
        }

        // Each switch writes only its own key, prefKeys[index]; for example, index 5 writes
        // "print_copy_ticket".
        prefs.edit().putBoolean(prefKeys[index], buttonView.isChecked()).apply();
    }

    @Override
    public void onClick(View v) {
        boolean isSwitchAction = false;
        CompoundButton switchObj = null;
        int k;
        // There are three tag shapes: a row whose tag is its switch, a switch clicked directly
        // (tagged with its index), or an action row tagged with its index.
        if (v.getTag() instanceof CompoundButton) {
            switchObj = (CompoundButton) v.getTag();
            k = (int) switchObj.getTag();
            isSwitchAction = true;
        } else if (v instanceof CompoundButton) {
            switchObj = (CompoundButton) v;
            k = (int) switchObj.getTag();
            isSwitchAction = true;
        } else
            k = (int) v.getTag();

        if (isSwitchAction) {
            // Read before the toggle, so this is the stored photo-button state.
            boolean photoEnabled = prefs.getBoolean("show_photo_button", false);
            if (k == 2) {  // photo button preference
                // The switch has not been toggled yet, so !isChecked() is the state item 2 is
                // about to take.
                setPhotoSwitchEnabled(!switchObj.isChecked());
            } else if (k == 3 && !photoEnabled) {  // photo needed preference
                // Item 3 cannot change while the photo button preference is off; returning early
                // skips the toggle, so nothing is stored.
                ToastHelper.showToast(appContext, R.string.text_enable_photo_first, Toast.LENGTH_LONG);
                return;
            }

            // The toggle fires onCheckedChanged, which stores the new value; the click handler
            // itself writes no preference.
            switchObj.setChecked(!switchObj.isChecked());
        } else {
            if (k == 13) {  // change pin
                // Shows a confirmation dialog; a positive answer comes back to onDialogResult with
                // tag 92001.
                BaseDialogFragment dialog = MessageDialog2.newMessageInstance(R.string.pin_change_confirm, this,
                        R.style.Rentetor_Material_Dialog_Theme_Light);
                dialog.setDialogTag(92001);
                DialogUtils.showDialog(getFragmentManager(), dialog, "dialog");
            } else if (k == 11) {   // User activity pause time

                // The dialog is created once and reused. Its selection is seeded from the stored
                // pause time only when it is created; after that, onDialogCancel and
                // onDialogResult keep it in step.
                if (pauseTimeDialog == null) {
                    ArrayAdapter<String> listAdapter = new ArrayAdapter<>(activity,
                            androidx.appcompat.R.layout.select_dialog_singlechoice_material, pauseTimeOptions);
                    pauseTimeDialog = SingleChoiceDialog.createSingleChoice(R.string.dialog_autoblock_preference_title,
                            listAdapter, this, R.style.Rentetor_Material_Dialog_Theme_Light);
                    pauseTimeDialog.setDialogTag(92004);

                    int selectTime;
                    switch (prefs.getInt("pause_time", 5)) {
                        case 5:
                            selectTime = 0;
                            break;
                        case 15:
                            selectTime = 1;
                            break;
                        case 60:
                            selectTime = 2;
                            break;
                        case -1:
                            selectTime = 3;
                            break;
                        default:
                            selectTime = 0;
                            break;
                    }

                    pauseTimeDialog.selectedIndex = selectTime;
                }

                DialogUtils.showDialog(getFragmentManager(), pauseTimeDialog, "dialog");
            } else if (k == 12) { //Default card reader selection
                // The reader dialog is also created once and reused. Its initial selection undoes
                // the shift used when storing default_reader: stored 3 selects option 2.
                if (readerDialog == null) {
                    ArrayAdapter<String> listAdapter = new ArrayAdapter<>(activity,
                            androidx.appcompat.R.layout.select_dialog_singlechoice_material, readerOptions);
                    readerDialog = SingleChoiceDialog.createSingleChoice(R.string.dialog_connection_preference_title, listAdapter, this,
                            R.style.Rentetor_Material_Dialog_Theme_Light);
                    readerDialog.setDialogTag(92003);

                    int readIndex = prefs.getInt("default_reader", 0);
                    if (readIndex > 0)
                        readIndex -= 1;
                    readerDialog.selectedIndex = readIndex;
                }
                DialogUtils.showDialog(getFragmentManager(), readerDialog, "dialog");
            } else if (k == 8) {    // Start valera registration process
                // An unsigned contract opens the terms screen with request 1002, whose result
                // refreshes the valera rows; once the contract is signed, tapping this row does
                // nothing.
                boolean accepted = prefs.getBoolean("SIGNED_VALERAS_CONTRACT", false);
                if (!accepted) {
                    Intent optIntent = new Intent(PreferencesFragment.this.getActivity(),
                            ValesTOSActivity.class);
                    optIntent.putExtra("VALERA_NOMBRE", "Vales Rentetor");
                    startActivityForResult(optIntent, 1002);
                }
            } else if (k == 9) {    // Open the valera document upload view

                // Starts the uploader service with the checking flag before opening the upload
                // screen.
                Context context2 = activity.getApplicationContext();
                Intent intent = new Intent(context2, ValerasDocsUploaderService.class);
                intent.putExtra("VALERAS_IS_CHECKING", true);
                context2.startService(intent);
                Intent intent1 = new Intent(PreferencesFragment.this.getActivity(),
                        UploadValerasDocsActivity.class);
                intent1.putExtra("Fu", "Fuuu");
                startActivity(intent1);

            }
        }
    }

    @Override
    public void onItemChanged(int requestId) {
        // Request 200 is the PIN change sent by resetPin; this dismisses the progress dialog that
        // onSelectionChanged stored.
        if (requestId == 200) {
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onItemRemoved(int requestId) {
        // Both of these callbacks for request 200 show the same web-service failure toast.
        if (requestId == 200)
            ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_SHORT);
    }

    @Override
    public void onItemMoved(int requestId) {
        if (requestId == 200)
            ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSelectionChanged(int requestId) {
        if (requestId == 200) {
            // The dialog is kept in a field so that onItemChanged can dismiss it later.
            progressDialog = ProgressMessageDialog.newInstance(R.string.espera_cambiando_pin);
            DialogUtils.showDialog(getFragmentManager(), progressDialog, "dialog");
        }
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> apiResponse) {
        if (requestId == 200) {
            // Class.cast returns null for a null body, which skips all handling; a body of another
            // type throws ClassCastException.
            ResetPINResponse resetPINResponse = ResetPINResponse.class.cast(apiResponse.body);
            if (resetPINResponse != null) {
                int responseCode = resetPINResponse.getStatus();
                String responseMessage = resetPINResponse.getStatusInfo();
                // Status 1 means success, and only then is the pending newPin saved. newPin is
                // cleared in both branches so it is not kept after the reply.
                if (responseCode == 1) {
                    RenteTorPreferences.setUserPinSalt(activity, newPin);
                    newPin = "";
                    DialogUtils.showDialog(getFragmentManager(), MessageDialog.createMessage(R.string.pin_change_success,
                            R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
                } else {
                    newPin = "";
                    DialogUtils.showDialog(getFragmentManager(), MessageDialog.createTextMessage(responseMessage,
                            R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
                }
            }
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object tag) {
        int dialogTag = dialog.dialogTag;

        // Cancelling resets the reused reader dialog's selection to the stored value, so an
        // abandoned pick does not carry over to the next time it opens; stored 2 gives index 1.
        if (dialogTag == 92003) {
            int defaultReader = prefs.getInt("default_reader", 0);
            if (defaultReader != 0)
                defaultReader -= 1;

            this.readerDialog.selectedIndex = defaultReader;
        } else if (dialogTag == 92004) {
            // The pause-time dialog is reset the same way, using the minute-to-position table.
            int defaultPauseTimePref = prefs.getInt("pause_time", 5);
            int selectedIndex;

            switch (defaultPauseTimePref) {
                case 5:
                    selectedIndex = 0;
                    break;
                case 15:
                    selectedIndex = 1;
                    break;
                case 60:
                    selectedIndex = 2;
                    break;
                case -1:
                    selectedIndex = 3;
                    break;
                default:
                    selectedIndex = 0;
                    break;
            }

            this.pauseTimeDialog.selectedIndex = selectedIndex;
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object result) {
        int dialogTag = dialog.dialogTag;
        // Confirming the PIN change opens the entry dialog; its result returns here under tag
        // 92002 because this fragment is its listener.
        if (dialogTag == 92001) {
            FragmentManager fragmentManager = getFragmentManager();
            BaseDialogFragment pinChangeDialog = new PinChangeDialogFragment();
            pinChangeDialog.setListener(this);
            Bundle dialogArguments = new Bundle();
            dialogArguments.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
            pinChangeDialog.setArguments(dialogArguments);
            pinChangeDialog.setDialogTag(92002);

            DialogUtils.showDialog(fragmentManager, pinChangeDialog, "dialog");
        } else if (dialogTag == 92002) {
            // The result is expected to be "newPin,confirmPin".
            String[] newPinAndConfirmPin = ((String) result).split(",");

            // String.split drops trailing empty parts: "1234," gives one part and the fill-both
            // toast; ",1234" gives two parts, the first empty, and the length toast; "1234,1243"
            // passes the length check and fails the match.
            if (newPinAndConfirmPin.length != 2)
                ToastHelper.showToast(getActivity(), R.string.pin_fill_both_fields, Toast.LENGTH_SHORT);
            else if (newPinAndConfirmPin[0].length() == 4 && newPinAndConfirmPin[1].length() == 4) {
                if (!newPinAndConfirmPin[0].equals(newPinAndConfirmPin[1]))
                    ToastHelper.showToast(getActivity(), R.string.pin_mismatch, Toast.LENGTH_SHORT);
                else {
                    // The entry dialog is dismissed here only for a valid, matching pair.
                    dialog.dismissAllowingStateLoss();
                    // The PIN is held until the server replies, so onItemInserted can save it on
                    // success.
                    newPin = newPinAndConfirmPin[0];
                    this.resetPin(newPinAndConfirmPin[0]);
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.pin_invalid_length, Toast.LENGTH_SHORT);
            }
        } else if (dialogTag == 92003) {
            View statusLayout = itemLayouts[12];
            TextView txtStatus = (TextView) statusLayout.findViewById(R.id.preferences_txtDescription);
            int selectedReader = readerDialog.selectedIndex;
            // The description is updated from the unshifted index; the stored value is then
            // shifted, so index 0 stores 0 and index 2 stores 3.
            txtStatus.setText(readerOptions[selectedReader]);
            if (selectedReader != 0)
                selectedReader += 1;
            prefs.edit().putInt("default_reader", selectedReader).apply();
        } else if (dialogTag == 92004) {
            int actualTime;
            TextView txtStatus = (TextView) itemLayouts[11].findViewById(R.id.preferences_txtDescription);
            int selectedIndex = pauseTimeDialog.selectedIndex;
            txtStatus.setText(pauseTimeOptions[selectedIndex]);

            // Converts the option position back to minutes; any unknown position falls back to 5.
            switch (selectedIndex) {
                case 0:
                    actualTime = 5;
                    break;
                case 1:
                    actualTime = 15;
                    break;
                case 2:
                    actualTime = 60;
                    break;
                case 3:
                    actualTime = -1;
                    break;
                default:
                    actualTime = 5;
                    break;
            }

            prefs.edit().putInt("pause_time", actualTime).apply();
            synchronized (AppConfig.class) {
                // The timeout is converted to milliseconds: 15 becomes 900000 and -1 becomes
                // -60000. The write is synchronized on AppConfig.class.
                AppConfig.cacheTimeout = (long) actualTime * 60L * 1000L;
            }
        }
    }

    /**
     * Calls the server to change the owner's PIN.
     *
     * @param pin Four digit PIN.
     */
    private void resetPin(String pin) {

        ResetPINRequest pinRequest = new ResetPINRequest();
        // The request identifies the device by its device token and carries the new four-digit
        // PIN.
        pinRequest.setId(SessionUtils.getDeviceToken(getActivity()));
        pinRequest.setPin(pin);

        RequestTask.Builder<ResetPINRequest, ResetPINResponse> pinChangeBuilder = new RequestTask.Builder<>();

        pinChangeBuilder.httpMethod = 1;
        pinChangeBuilder.url = ApiEndpoints.RESET_PIN;
        pinChangeBuilder.listener = this;
        // requestId 200 is how every ItemCallbacks method above recognizes this request, with this
        // fragment as the listener.
        pinChangeBuilder.requestId = 200;

        pinChangeBuilder.requestData = pinRequest;
        pinChangeBuilder.requestClass = ResetPINRequest.class;
        pinChangeBuilder.responseClass = ResetPINResponse.class;

        pinChangeBuilder.build().execute();
    }

    /*
        A long click on the reader selection vibrates and opens the SDK picker dialog.
         */
    @Override
    public boolean onLongClick(View v) {
        // Integer.equals matches the boxed index set as the row tag; only row 12 has this
        // listener.
        if (v.getTag().equals(12)) {
            Vibrator mVibrator = null;
            try {
                Context context1 = v.getContext();
                mVibrator = (Vibrator) context1.getSystemService(
                        Context.VIBRATOR_SERVICE);
                // Pattern: start at once, vibrate 200 ms, pause 100 ms, vibrate 200 ms; -1 means
                // no repeat.
                mVibrator.vibrate(new long[]{0, 200, 100, 200}, -1);
            } catch (Exception ex1) {
                // A vibration failure is logged and reported, and the picker still opens.
                Logger2.logger.error("Error! %s", ex1.getMessage());
                CrashReporter.logException(ex1);
            }
            DialogUtils.showDialog(getFragmentManager(), SdkPickerDialog.newInstance(R.style.Rentetor_Material_Dialog_Theme_Light),
                    "dialog");

            // Returning true consumes the long press, so the row's click handler is not also
            // triggered.
            return true;
        }
        return false;
    }
}
