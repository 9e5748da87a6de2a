/*
 * Shows a full-screen, borderless dialog with three buttons whose taps go to the listener.
 * onAttach keeps the activity, and onCreateDialog makes a plain Dialog with a transparent window.
 * onCreateView inflates the three-button layout into binding, and onViewCreated wires each button
 * to an OptionClickListener. Buttons get listeners only when the listener is a
 * PasswordDialog.PasswordListener; otherwise taps do nothing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;

import app.binding.ThreeOptionsBinding;

public class ThreeOptionsDialog extends BaseDialogFragment {
    public static final int NO_VALUE = 0;
    public Activity activity;
    public ThreeOptionsBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity);

        if (dialog.getWindow() != null) {
            // Window features must be requested before content is set, and the fragment sets the
            // content after this method returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent background and a match-parent layout let the inflated layout draw over
            // the whole screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.dialog_three_options, null, false);

        int id = R.id.btnBannerDialogDismiss;
        MaterialButton btnBannerDialogDismiss = ViewBindings.findChildViewById(root, id);
        if (btnBannerDialogDismiss != null) {
            id = R.id.btnBannerDialogOpen;
            MaterialButton btnBannerDialogOpen = ViewBindings.findChildViewById(root, id);
            if (btnBannerDialogOpen != null) {
                id = R.id.btnBannerDialogStopShowing;
                MaterialButton btnBannerDialogStopShowing = ViewBindings.findChildViewById(root, id);
                if (btnBannerDialogStopShowing != null) {
                    binding = new ThreeOptionsBinding((FrameLayout) root, btnBannerDialogDismiss, btnBannerDialogOpen, btnBannerDialogStopShowing);
                    // Unlike the other dialogs, this argument is read as a String, not a resource
                    // ID.
                    btnBannerDialogOpen.setText(getArguments().getString("positiveButtonID"));

                    return binding.getRoot();
                }
            }
        }

        // Reached only when a lookup returned null; id holds the ID of the missing view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once here, so a listener set later does not get these buttons.
        final DialogResultListener l = listener.get();

        if (l instanceof PasswordDialog.PasswordListener) {
            // Dismiss reports onDialogResult, open reports PasswordListener.onResult, and stop
            // showing reports onDialogCancel.
            binding.dismissButton.setOnClickListener(new OptionClickListener(this, l, 0));
            binding.openButton.setOnClickListener(new OptionClickListener(this, l, 1));
            binding.stopShowingButton.setOnClickListener(new OptionClickListener(this, l, 2));
        }
    }
}
