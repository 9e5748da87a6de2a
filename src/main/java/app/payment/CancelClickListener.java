package app.payment;

import android.content.DialogInterface;

/**
 * Dialog click listener that cancels the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /** Stateless shared instance. */
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; every button cancels, so the dialog's cancel listener runs.
        dialog.cancel();
    }
}
