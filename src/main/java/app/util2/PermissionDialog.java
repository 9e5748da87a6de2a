/*
 * Explains and requests a fixed set of runtime permissions. buildItems turns each permission not
 * yet granted into an icon-and-text item, and createHeaderView renders those items as the custom
 * title of an AlertDialog. requestFromFragment either shows that dialog as a rationale or asks the
 * system directly. onRequestResult checks the result for the matching request code and, when no
 * rationale would be shown, offers a second dialog that leads to settings.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.PermissionRequest;
import com.rentetor.rentetor.R;

import app.binding.IconRowBinding;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogClickListener3;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialog {

    /**
     * The permissions in the order given; they are also passed unchanged to requestPermissions.
     */
    public String[] permissions;
    /**
     * Ties a request to its result; onRequestResult ignores results that carry any other code.
     */
    public int requestCode;

    /**
     * Rationale dialog from requestFromFragment; activityDialog holds the settings dialog from
     * onRequestResult.
     */
    public AlertDialog fragmentDialog;
    public AlertDialog activityDialog;

    /**
     * Views from the most recent createHeaderView call; each new header replaces them.
     */
    public IconRowBinding binding;

    /**
     * String resource for the action that needs the permissions, inserted as the first argument of
     * the header message.
     */
    public int messageRes;

    public PermissionDialog(int requestCode, int messageRes, @Nullable PermissionCallback callback, @NonNull String... permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.messageRes = messageRes;
    }

    public static PermissionDialog newAudioRequest(int requestCode) {
        return new PermissionDialog(requestCode, R.string.permission_action_aj_reader, null, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Read and write storage are listed separately, but buildItems folds them into one storage
     * item, so this header shows at most two items.
     */
    public static PermissionDialog newUploadPhotoRequest(int requestCode) {
        return new PermissionDialog(requestCode
                , R.string.permission_action_upload_photo, null, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static PermissionDialog newPaymentsRequest(int requestCode) {
        return new PermissionDialog(requestCode
                , R.string.permission_action_payments, null, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * secondary selects the settings variant: the message gains the settings hint, and the right
     * icon and add badge keep their inflated state. ctx must be an Activity because buildItems
     * checks grants against it.
     */
    public final View createHeaderView(@NonNull LayoutInflater inflater, boolean secondary, @NonNull Activity ctx) {
        View view = inflater.inflate(R.layout.permission_dialog_header, null, false);
        // bind the header views; the id of the first missing view is reported
        int viewId = R.id.imgPermissionDialogArrowIcon;
        ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPermissionDialogArrowIcon);
        if (arrowIcon != null) {
            viewId = R.id.imgPermissionDialogIcon;
            ImageView permissionIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPermissionDialogIcon);
            if (permissionIcon != null) {
                viewId = R.id.imgPermissionDialogSettingsIcon;
                ImageView settingsIcon = (ImageView) ViewBindings.findChildViewById(view,
                        R.id.imgPermissionDialogSettingsIcon);
                if (settingsIcon != null) {
                    viewId = R.id.txtPermissionDialogMsg;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(view, R.id.txtPermissionDialogMsg);
                    if (messageText != null) {
                        binding = new IconRowBinding((LinearLayout) view, arrowIcon, permissionIcon, settingsIcon,
                                messageText);

                        // Recomputed on each call, so the header reflects the grants at the moment
                        // it is built.
                        List<PermissionItem> permissionItems = buildItems(ctx);
                        // ---------- Setup permissions label ----------
                        String label;
                        // With no missing permission the message is left empty.
                        if (permissionItems.isEmpty()) {
                            label = "";
                        } else {
                            int count = permissionItems.size();
                            // The option index picks the joining form: 0 for the first item, 1 for
                            // middle items, and 2, after a space, for the last. Example with
                            // camera and storage missing: the camera text with option 0, then " "
                            // and the storage text with option 2. A single item uses only option
                            // 0.
                            StringBuilder builder = new StringBuilder(permissionItems.get(0).getOptionText(ctx, 0));
                            for (int i = 1; i < count; i++) {
                                PermissionItem item = permissionItems.get(i);
                                if (i == count - 1) {
                                    builder.append(" ");
                                    builder.append(item.getOptionText(ctx, 2));
                                } else
                                    builder.append(item.getOptionText(ctx, 1));
                            }
                            // The joined list fills the second format argument of permission_msg,
                            // after the action text from messageRes.
                            String str = ctx.getString(R.string.permission_msg,
                                    ctx.getString(messageRes), builder.toString());
                            if (secondary) {
                                str += "\n\n";
                                str += ctx.getString(R.string.settings_permission_txt);
                            }
                            label = str;
                        }
                        binding.tvAccount.setText(label);
                        // ---------- Setup permissions icons ----------
                        // -------------- Middle icon ----------------
                        binding.vectorLeft.setImageResource(permissionItems.remove(0).iconRes);
                        // only allow to add permissions if is the first request
                        if (!secondary)
                            if (!permissionItems.isEmpty()) {
                                // The first item was already removed for the left icon, so this
                                // takes the second missing permission; a third item gets no icon.
                                binding.vectorRigth.setImageResource(permissionItems.remove(0).iconRes);
                                binding.accountImage.setImageResource(R.drawable.ic_add);
                            } else {
                                // With only one missing permission, the right icon and the add
                                // badge are hidden.
                                binding.vectorRigth.setVisibility(View.GONE);
                                binding.accountImage.setVisibility(View.GONE);
                            }
                        return binding.rootView;
                    }
                }
            }
        }
        // Reached only when a child view is missing; getResourceName turns viewId into a readable
        // name for the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns one item per permission not yet granted, in the order of permissions. A permission
     * without a case below produces no item, so needsPermission treats it as granted.
     */
    public final List<PermissionItem> buildItems(Activity activity) {
        List<PermissionItem> list = new ArrayList<>();
        boolean addedStorage = false;
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // read and write storage are listed only once
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    // Example: when both storage permissions are missing, READ adds the folder
                    // item and WRITE is skipped.
                    if (addedStorage) continue;
                    addedStorage = true;
                }
                PermissionItem item = null;
                switch (permission) {
                    case Manifest.permission.ACCESS_FINE_LOCATION: {
                        item = new PermissionItem(R.drawable.baseline_location_on_white_48,
                                R.string.permission_location, R.array.permissions_str_options_type1);
                        break;
                    }
                    case Manifest.permission.CAMERA: {
                        item = new PermissionItem(R.drawable.baseline_photo_camera_white_48,
                                R.string.permission_camera, R.array.permissions_str_options_type1);
                        break;
                    }
                    case Manifest.permission.RECORD_AUDIO: {
                        item = new PermissionItem(R.drawable.baseline_mic_white_48,
                                R.string.permission_audio, R.array.permissions_str_options_type2);
                        break;
                    }
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                        item = new PermissionItem(R.drawable.baseline_folder_white_48,
                                R.string.permission_storage, R.array.permissions_str_options_type2);
                        break;
                    }
                }
                if (item != null)
                    list.add(item);
            }
        }
        return list;
    }

    /**
     * Returns true only when code equals requestCode and every listed permission is now granted;
     * otherwise it returns false.
     */
    public boolean onRequestResult(int code, @NonNull Activity ctx) {
        // check again whether all the permissions are really granted
        if (requestCode == code) {
            if (!needsPermission(ctx)) {
                return true;
            } else if (!shouldShowRationale(ctx)) {
                // -----------------------------------------------------------
                // user denied, will have to go accept permissions in settings
                // -----------------------------------------------------------
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx
                        , R.style.Rentetor_Material_Dialog_Theme_Light);
                // Built with secondary true, so the header explains the settings route and shows
                // only the left icon.
                builder.setCustomTitle(createHeaderView(ctx.getLayoutInflater(), true, ctx));
                builder.setNegativeButton(R.string.negative_permission_btn, new DialogClickListener3(this));
                builder.setPositiveButton(R.string.settings_permission_btn,
                        new PermissionDialogClickListener(this, ctx, 1));
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                activityDialog = builder.create();
                activityDialog.show();
            }
        }
        return false;
    }

    /**
     * Returns true when running below {@link android.os.Build.VERSION_CODES#M} or when all the permissions
     * are already granted. Otherwise it shows a rationale dialog or requests the missing permissions
     * and returns false.
     */
    public boolean requestFromFragment(@NonNull Fragment fragment) {
        // Without an attached activity nothing is requested, and the method returns false, the
        // same value as for a pending request.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && needsPermission(activity)) {
            if (shouldShowRationale(activity)) {
                FragmentActivity dialogActivity = fragment.getActivity();
                if (dialogActivity != null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity
                            , R.style.Rentetor_Material_Dialog_Theme_Light);
                    builder.setCustomTitle(createHeaderView(fragment.getLayoutInflater(), false, dialogActivity));
                    builder.setNegativeButton(R.string.negative_permission_btn, new DialogClickListener(this));
                    builder.setPositiveButton(R.string.positive_permission_btn,
                            new PermissionDialogClickListener(this, fragment));
                    builder.create();

                    builder.setCancelable(false);
                    fragmentDialog = builder.create();
                    fragmentDialog.show();
                }
            } else {
                // The fragment receives the result under requestCode, the value onRequestResult
                // compares against.
                fragment.requestPermissions(permissions, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Checks if we need one or more permissions
     *
     * @param ctx the Context for look permissions
     * @return true if we do not have all the permissions requested, false otherwise
     */
    public boolean needsPermission(@NonNull Activity ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        // A single ungranted permission that buildItems knows is enough to return true.
        List<PermissionItem> list = buildItems(ctx);
        return !list.isEmpty();
    }

    /**
     * True if the system would show a rationale for any one of the permissions, even when the
     * others need none.
     */
    public boolean shouldShowRationale(@NonNull Activity ctx) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ctx, permission))
                return true;
        }
        return false;
    }

    /**
     * Opens PermissionRequest for the first permission only and passes the three resource ids as
     * extras. The requestCode argument, not the field, identifies the result in the fragment's
     * onActivityResult.
     */
    public void launchRequestActivity(@NonNull Fragment fragment, int stringRes, int imageRes, int msgRes, int requestCode) {

        Intent intent = new Intent(fragment.getActivity(), PermissionRequest.class);
        intent.putExtra("msg", stringRes);
        intent.putExtra("dialogMsg", msgRes);
        intent.putExtra("img", imageRes);
        intent.putExtra("permission", permissions[0]);
        fragment.startActivityForResult(intent, requestCode);
        Activity activity = fragment.getActivity();
        // The slide animation is applied only while the fragment is still attached.
        if (activity != null)
            activity.overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
    }

    /**
     * One header row: icon, permission text and an array of joining forms. It is an inner
     * non-static class, so each item holds a reference to its PermissionDialog.
     */
    public class PermissionItem {
        public int iconRes;
        public int textRes;
        public int optionsRes;

        public PermissionItem(int iconRes, int textRes, int optionsRes) {
            this.textRes = textRes;
            this.iconRes = iconRes;
            this.optionsRes = optionsRes;
        }

        /**
         * Formats textRes with entry which of the optionsRes array; an index outside the array
         * throws ArrayIndexOutOfBoundsException.
         */
        public String getOptionText(Context context, int which) {
            Resources res = context.getResources();
            String[] options = res.getStringArray(optionsRes);
            return res.getString(textRes, options[which]);
        }
    }

    public interface PermissionCallback {
    }
}
