/*
 * Handles a click on a permission dialog using the PermissionDialog's permissions and request
 * code, with the action fixed by actionType. Type 0 asks an activity for the permissions, type 1
 * opens this app's system settings page, and any other type, which the fragment constructor always
 * sets, asks through a fragment. The button number is ignored, so every button runs the same
 * action.
 */
package app.util2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final PermissionDialog request;
    /**
     * Holds an Activity for types 0 and 1 and a Fragment otherwise; onClick casts it by type, so a
     * mismatched pair throws ClassCastException.
     */
    public final Object target;

    public PermissionDialogClickListener(PermissionDialog request, Activity activity, int actionType) {
        this.actionType = actionType;
        this.request = request;
        this.target = activity;
    }

    public PermissionDialogClickListener(PermissionDialog request, Fragment fragment) {
        this.actionType = 2;
        this.request = request;
        this.target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                Activity activity = (Activity) target;
                PermissionDialog dialog2 = this.request;
                // The activity receives the answer in onRequestPermissionsResult under this
                // request code.
                ActivityCompat.requestPermissions(activity, dialog2.permissions, dialog2.requestCode);
                dialog2.fragmentDialog.dismiss();
                break;
            case 1:
                Activity activity1 = (Activity) target;
                PermissionDialog dialog1 = this.request;
                dialog1.getClass();
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package: URI with this app's package name, which the settings screen
                // uses to show this app's details.
                Uri uri = Uri.fromParts("package", activity1.getPackageName(), null);
                intent.setData(uri);
                activity1.startActivityForResult(intent, dialog1.requestCode);
                dialog1.activityDialog.dismiss();
                break;
            default:
                Fragment fragment = (Fragment) target;
                PermissionDialog dialog3 = this.request;
                dialog3.getClass();
                // Asked only while the fragment is attached to a host; the dialog is dismissed
                // either way.
                if (fragment != null && fragment.isAdded())
                    fragment.requestPermissions(dialog3.permissions, dialog3.requestCode);
                dialog.dismiss();
        }
    }
}
