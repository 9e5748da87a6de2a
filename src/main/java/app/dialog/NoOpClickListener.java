/*
 * Shared button listener whose onClick does nothing; AlertDialog still closes the dialog after any
 * button's listener returns.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override public final void onClick(DialogInterface dialog, int which) {
        int code = PasswordDialog.DEFAULT_CODE;
    }
}
