/*
 * Shows a full-screen, transparent-backed dialog for connecting a Bluetooth device, switching to a
 * key-redeem choice, starting a buy action or closing. onCreateView binds ten required views into
 * a FormButtonsBinding, onViewCreated routes the five clickable ones to onClick, and onClick
 * branches on the clicked view's ID. The connect path always ends in onActivityResult with request
 * code 320: either the system enable-Bluetooth screen returns there, or, if Bluetooth is already
 * on, onClick calls it directly with RESULT_OK. Closing stores today's date in shared preferences
 * before dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import app.binding.FormButtonsBinding;
import app.callbacks.DispatchRunnable;
import app.callbacks.TaskRunnable;
import app.util2.SessionUtils;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.DateUtils;
import com.rentetor.rentetor.wizard.posa.WizardPosaRedeemActivity;

public class BluetoothLinkDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Host activity captured in onAttach. onCreateDialog and the connect branch of onClick read
     * it, so both need the fragment to be attached first.
     */
    public Activity activity;
    /**
     * Views bound in onCreateView. It stays null until then, and both onViewCreated and the
     * no-device branch of onClick dereference it.
     */
    public FormButtonsBinding binding;
    public static final int INITIAL_STATE = 0;

    public BluetoothStateCallback callback;

    public DialogResultListener listener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 320:
                if (resultCode == Activity.RESULT_OK) {
                    // On success, whether it comes from the system screen or from the direct call
                    // in onClick, a TaskRunnable built with this dialog runs on the main looper
                    // 200 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this), 200);
                } else {
                    // Any other result code, such as the user declining to turn Bluetooth on,
                    // shows the please_activate_bt_reader message as a long toast.
                    ToastHelper.showToast(getActivity(), R.string.please_activate_bt_reader, Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = this.getActivity();
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btn_connect_device) {
            // getDefaultAdapter returns null when the device has no Bluetooth hardware, which
            // leads to the no_bt_capable_device toast below.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    PackageManager packageManager = activity.getPackageManager();
                    Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // resolveActivity checks that some activity handles the enable request, since
                    // starting an unresolved intent throws ActivityNotFoundException. If none
                    // does, the code shows a toast and opens the Bluetooth settings screen. If
                    // that screen is also unresolved, it falls back to
                    // SessionUtils.settingsIntent().
                    if (enableBluetoothIntent.resolveActivity(packageManager) != null) {
                        startActivityForResult(enableBluetoothIntent, 320);
                    } else {
                        ToastHelper.showToast(getActivity(), R.string.must_enable_bluetooth, Toast.LENGTH_LONG);
                        Intent intentBluetooth = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);

                        if (intentBluetooth.resolveActivity(packageManager) != null) {
                            startActivity(intentBluetooth);
                        } else {
                            startActivity(SessionUtils.settingsIntent());
                        }
                    }
                } else {
                    // Bluetooth is already on, so the request screen is skipped and the success
                    // path of onActivityResult runs at once. data is null here, and that path does
                    // not read it.
                    onActivityResult(320, Activity.RESULT_OK, null);
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_bt_capable_device, Toast.LENGTH_LONG);
            }
        } else if (v.getId() == R.id.btn_no_device) {
            // No-device branch: swaps the icon and title, hides the Bluetooth button row and shows
            // the redeem row, all without dismissing the dialog.
            binding.imageRight.setImageResource(R.drawable.ic_bp_redeem_card_100dp);
            binding.titleText.setText(getResources().getText(R.string.text_redeem_key_bluetooth_link));
            binding.layoutTop.setVisibility(View.GONE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_redeem_key) {
            // Starts the redeem wizard with origin "payments" under request code 1005, then
            // dismisses. dismissAllowingStateLoss avoids the IllegalStateException that dismiss
            // would throw after the host has saved its state.
            Intent intent = new Intent(getActivity(), WizardPosaRedeemActivity.class);
            intent.putExtra("origin", "payments");
            startActivityForResult(intent, 1005);
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btn_buy_device) {
            // The DispatchRunnable, built with the clicked button, runs 1000 ms later on the main
            // looper, while the dialog is dismissed immediately.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(v), 1000);
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.img_close && getActivity() != null) {
            String today = DateUtils.getToday();
            // Records DateUtils.getToday() under key_date_for_bp_link in a private preferences
            // file. apply() writes asynchronously, so the dismissal below does not wait for disk.
            getActivity().getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                    .putString("key_date_for_bp_link", today)
                    .apply();
            this.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity);
        // Sets no title bar, a transparent background, full width and height, and the
        // dialog_animation style. requestWindowFeature must precede setting the content, which
        // DialogFragment does after this method returns.
        if (dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_bp_device_link, null, false);
        // id is reassigned before each lookup, so when a lookup returns null the nested chain
        // falls through with id still naming the missing view.
        int id = R.id.btn_buy_device;
        Button buttonOne = (Button) ViewBindings.findChildViewById(view, id);
        if (buttonOne != null) {
            id = R.id.btn_connect_device;
            Button buttonTwo = (Button) ViewBindings.findChildViewById(view, id);
            if (buttonTwo != null) {
                id = R.id.btn_no_device;
                Button buttonThree = (Button) ViewBindings.findChildViewById(view, id);
                if (buttonThree != null) {
                    id = R.id.btn_redeem_key;
                    Button buttonFour = (Button) ViewBindings.findChildViewById(view, id);
                    if (buttonFour != null) {
                        id = R.id.img_close;
                        ImageView imageLeft = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageLeft != null) {
                            id = R.id.img_dialog_icon;
                            ImageView imageRight = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageRight != null) {
                                id = R.id.linear_bluetooth_buttons;
                                LinearLayout layoutTop = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (layoutTop != null) {
                                    id = R.id.linear_redeem_buttons;
                                    LinearLayout layoutBottom = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (layoutBottom != null) {
                                        id = R.id.txt_bluetooth_link;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (titleText != null) {
                                            // All nine children were found. The layout's root must
                                            // be a RelativeLayout, or this cast throws
                                            // ClassCastException.
                                            RelativeLayout rootView = (RelativeLayout) view;
                                            binding = new FormButtonsBinding(rootView,
                                                    buttonOne,
                                                    buttonTwo,
                                                    buttonThree,
                                                    buttonFour,
                                                    imageLeft,
                                                    imageRight,
                                                    layoutTop,
                                                    layoutBottom,
                                                    titleText);
                                            return rootView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if txt_bluetooth_link is absent from the layout, id still holds its ID here
        // and the message ends with that view's full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.buttonTwo.setOnClickListener(this);
        binding.buttonThree.setOnClickListener(this);
        binding.buttonFour.setOnClickListener(this);
        binding.buttonOne.setOnClickListener(this);
        binding.imageLeft.setOnClickListener(this);
    }
}
