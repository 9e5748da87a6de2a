/*
 * Adds or dismisses a DialogFragment by tag through the state-loss-tolerant calls, so neither
 * throws when run after the host's state has been saved.
 */
package app.dialog2;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class DialogFragmentUtils {

    public static void dismissDialogByTag(@NonNull final FragmentManager fm, @NonNull final String TAG) {
        Fragment dialogFrag = fm.findFragmentByTag(TAG);
        if (dialogFrag instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) dialogFrag;
            // Only a dialog that is added and attached is dismissed; a missing tag or a fragment
            // that is not a dialog is ignored.
            if (dialog.isAdded() && dialog.getFragmentManager() != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    public static void addDialogSafely(@NonNull FragmentManager fm, @NonNull DialogFragment dialog, @NonNull String TAG) {
        if (!dialog.isAdded() && !fm.isDestroyed()) {
            fm.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        }
    }

}
