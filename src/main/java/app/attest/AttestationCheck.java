/*
 * Decides whether a caller may proceed by comparing the callback's calling activity with a
 * component built from the given context and AttestationActivity, then reports the verdict through
 * the callback.
 */
package app.attest;

import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;

import app.pin.ActivityCallback;

import com.rentetor.minerva.core.AttestationActivity;

public class AttestationCheck {

    // Access is allowed only when the caller is the AttestationActivity
    public static void checkCallingActivity(@NonNull ActivityCallback callback, Context c) {
        ComponentName caller = callback.getCallingActivity();
        ComponentName attestation = new ComponentName(c, AttestationActivity.class);
        // A null caller denies access; otherwise both components are compared by their flattened
        // package-and-class strings.
        callback.setAccessAllowed(caller != null && attestation.flattenToString().equals(caller.flattenToString()));
    }
}
