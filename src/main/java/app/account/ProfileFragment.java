/*
 * Shows the account profile screen: a header with the first stored user's business name, mail and
 * profile picture, and buttons that open payment methods, two web pages, a key-redemption wizard
 * and a reader update. createBinding builds the binding by hand, and both onViewCreated and
 * onClick read the views it stores. onViewCreated wires the buttons and fills the header from
 * preferences. Whether the reader-update button is shown depends on both a device check and a
 * feature flag.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.MyPaymentMethodsActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;
import com.rentetor.rentetor.utils.BitmapUtils;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.views.RoundedImageView;
import com.rentetor.rentetor.wizard.posa.WizardPosaRedeemActivity;
import com.uxcam.UXCam;

import app.binding.ProfileButtonsBinding;
import app.config.FeatureFlags;
import app.sunmi.SunmiKeyManager;
import app.callbacks.CrashReporter;
import app.callbacks.StatusListener;
import app.util2.BindingFragment;
import app.util2.DataUtils;
import app.util2.FragmentNavigator;

import java.util.List;

public class ProfileFragment extends BindingFragment implements View.OnClickListener {

    /**
     * Set by createBinding; onClick and onViewCreated read its views.
     */
    public ProfileButtonsBinding binding;
    public Activity activity;
    public Context context;

    @Override
    public ViewBinding createBinding() {
        // Inflated with no parent, so the root's own layout parameters are not applied.
        View view = getLayoutInflater().inflate(R.layout.fragment_profile, null, false);
        // Every view is required; the id of the first missing one is reported
        int id = R.id.btnDepositAccounts;
        Button depositAccountsButton = ViewBindings.findChildViewById(view, R.id.btnDepositAccounts);
        if (depositAccountsButton != null) {
            id = R.id.btnProfileAccounts;
            Button accountsButton = ViewBindings.findChildViewById(view, R.id.btnProfileAccounts);
            if (accountsButton != null) {
                id = R.id.btnProfileData;
                Button dataButton = ViewBindings.findChildViewById(view, R.id.btnProfileData);
                if (dataButton != null) {
                    id = R.id.btnProfileKeyRedemption;
                    Button keyRedemptionButton = ViewBindings.findChildViewById(view, R.id.btnProfileKeyRedemption);
                    if (keyRedemptionButton != null) {
                        id = R.id.btnReaderUpdate;
                        Button readerUpdateButton = ViewBindings.findChildViewById(view, R.id.btnReaderUpdate);
                        if (readerUpdateButton != null) {
                            id = R.id.imgProfileHeaderBg;
                            ImageView headerBackground = ViewBindings.findChildViewById(view, R.id.imgProfileHeaderBg);
                            if (headerBackground != null) {
                                id = R.id.imgProfileImage;
                                RoundedImageView profileImage = ViewBindings.findChildViewById(view, R.id.imgProfileImage);
                                if (profileImage != null) {
                                    id = R.id.txtProfileMail;
                                    TextView mailText = ViewBindings.findChildViewById(view, R.id.txtProfileMail);
                                    if (mailText != null) {
                                        id = R.id.txtProfileUsername;
                                        TextView usernameText = ViewBindings.findChildViewById(view, R.id.txtProfileUsername);
                                        if (usernameText != null) {
                                            // The root is cast to LinearLayout, so a layout with a
                                            // different root type throws ClassCastException here.
                                            return binding = new ProfileButtonsBinding((LinearLayout) view,
                                                    depositAccountsButton, accountsButton, dataButton,
                                                    keyRedemptionButton, readerUpdateButton, headerBackground,
                                                    profileImage, mailText, usernameText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds the view looked up last.
        // Example: if btnProfileData is absent, the first two checks pass, id was just set to
        // R.id.btnProfileData, and the message ends with that resource's name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called when the fragment has been attached to an activity.
     * @param context The context received from {@link android.app.Activity}
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host implementing StatusListener gets setVolume(7) on every attach.
        if(context instanceof StatusListener) {
            ((StatusListener)context).setVolume(7);
        }
        activity = getActivity();
        // Keeps the attaching context itself, not the application context, and uses it to open the
        // web pages.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are told apart by comparing the clicked view's id with each binding field's id,
        // and the first match wins.
        if(id == binding.btnPhotoLibrary.getId()) {
            // Logs a breadcrumb through CrashReporter before opening the payment methods screen.
            CrashReporter.logMessage("PAYMENT: Payment access");
            startActivity(new Intent(getActivity(), MyPaymentMethodsActivity.class));
        } else if(id == binding.btnRemovePhoto.getId()) {
            // This branch and the next one open fixed web pages through DataUtils.openUrl with the
            // stored context.
            DataUtils.openUrl(context, "https://www.merchant-portal.example/panel/perfil");
        } else if(id == binding.btnDetails.getId()) {
            DataUtils.openUrl(context, "https://www.merchant-portal.example/panel/cuentas");
        } else if(id == binding.btnSetPhoto.getId()) {
            Intent intent = new Intent(getActivity(), WizardPosaRedeemActivity.class);
            // Marks the launch with origin "profile".
            intent.putExtra("origin", "profile");
            startActivity(intent);
        } else if(id == binding.btnTakePhoto.getId()) {
            Intent intent = new Intent(getActivity(), ReaderUpdateActivity.class);
            intent.putExtra("btAddress", "");
            intent.putExtra("fName", "");
            // The update screen gets empty address and name extras and is started from the host
            // activity through FragmentNavigator, not from this fragment.
            FragmentNavigator.startActivityForResult(activity, 5, intent, -1, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs a screen event to the UXCam session each time the view is created.
        UXCam.logEvent("ProfileFragment");
        binding.btnPhotoLibrary.setOnClickListener(this);
        binding.btnRemovePhoto.setOnClickListener(this);
        binding.btnDetails.setOnClickListener(this);
        binding.btnSetPhoto.setOnClickListener(this);

        // The reader-update button gets a listener and is made visible only when the device check
        // returns false; otherwise it keeps its layout visibility and has no click listener.
        if (!SunmiKeyManager.isSunmiDevice()) {
            binding.btnTakePhoto.setOnClickListener(this);
            binding.btnTakePhoto.setVisibility(View.VISIBLE);
        }

        // This local variable shadows the field. getContext() can be null, so the header is filled
        // only when it is not.
        Context context = getContext();

        // This check runs after the device check, so a disabled flag hides the button even where
        // it was just shown. This code shows the button only when the device check is false and
        // the flag is on.
        if (!FeatureFlags.isEnabled("ota_config_update_enabled")) {
            binding.btnTakePhoto.setVisibility(View.GONE);
        }

        if(context != null) {
            List<Usuario> users =  RenteTorPreferences.getUsers(context);
            if (users != null && !users.isEmpty()) {
                // Only the first stored user is shown: the business name goes into txtNote and the
                // mail into title.
                Usuario user = users.get(0);
                binding.txtNote.setText(user.getNombreComercial());
                binding.title.setText(user.getMail());
            }

            // A non-empty stored image path is decoded from file; otherwise the bundled default
            // image is decoded and center-cropped. Both decode with the same argument of 60, and
            // only the fallback changes the scale type.
            if (RenteTorPreferences.getProfileImage(context).length() != 0) {
                Bitmap imageFile = BitmapUtils.decodeScaledFile(context, RenteTorPreferences.getProfileImage(context), 60);
                binding.image.setImageBitmap(imageFile);
            } else {
                binding.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Bitmap imageResource = BitmapUtils.decodeScaledResource(context, R.drawable.default_profile, 60);
                binding.image.setImageBitmap(imageResource);
            }
        }
    }
}
