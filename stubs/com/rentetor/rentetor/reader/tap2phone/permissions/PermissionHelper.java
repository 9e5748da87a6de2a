// Part of the stand-in for the tap-to-phone kit (not served by any registry): true when the permission is
// already granted; otherwise asks for it (answer in onRequestPermissionsResult with the request code) and
// returns false.
package com.rentetor.rentetor.reader.tap2phone.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean requestPermissions(String permission, Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
