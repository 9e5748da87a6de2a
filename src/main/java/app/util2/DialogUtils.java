/*
 * Helpers that add and dismiss DialogFragments through state-loss-tolerant calls, guarding against
 * null managers and dialogs that are not attached, plus a generic string join.
 */
package app.util2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collection;
import java.util.StringJoiner;

import logging.Logger2;

public class DialogUtils {

    /**
     * A no-op for null or not-added dialogs; any exception from the dismissal is logged rather
     * than thrown.
     */
    public static void dismissDialog(@Nullable DialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger2.log.exception(e);
            }
        }
    }

    /**
     * Only a fragment under the tag that is a DialogFragment, is added and still has a fragment
     * manager gets dismissed; anything else is ignored.
     */
    public static void dismissDialogByTag(@Nullable FragmentManager fragmentManager, @NonNull String tag) {
        if (fragmentManager == null) {
            return;
        }

        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) fragment;
            if (!dialog.isAdded() || dialog.getFragmentManager() == null) {
                return;
            }

            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Each element goes through String.valueOf, so nulls appear as "null"; [1, 2, 3] with ", "
     * gives "1, 2, 3", and an empty collection gives "".
     */
    public static final <T> String joinToString(Collection<? extends T> c, CharSequence separator) {
        StringJoiner joiner = new StringJoiner(separator);
        for (T element : c) {
            joiner.add(String.valueOf(element));
        }

        String result = joiner.toString();

        return result;
    }

    /**
     * Adds the dialog only if it is not already shown and the manager is not destroyed;
     * commitAllowingStateLoss lets this run after state is saved. Only a null manager is logged;
     * other skipped cases return silently.
     */
    public static void showDialog(FragmentManager manager, DialogFragment dialog, String dialogTag) {
        if (dialog != null && !dialog.isAdded() && manager != null && !manager.isDestroyed()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(dialog, dialogTag);
            transaction.commitAllowingStateLoss();
        } else if (manager == null) {
            Logger2.warn("This would have made a mess... But NOPE :D");
        }
    }
}
