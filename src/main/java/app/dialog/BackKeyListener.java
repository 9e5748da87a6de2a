/*
 * Dialog key listener whose behavior is picked by the integer mode: mode 0 consumes every key
 * event, while any other mode consumes only the back key and lets the rest reach the dialog's
 * normal handling.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Mode 0 returns true for every key, not only back.
     */
    public static final BackKeyListener DISMISS_ON_BACK = new BackKeyListener(0);
    public static final BackKeyListener CONSUME_BACK = new BackKeyListener(1);

    public final int mode;

    public BackKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        switch (mode) {
            case 0:
                return true; // pretend we've processed it
            default:
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true; // pretend we've processed it
                } else {
                    return false; // pass on to be processed as normal
                }
        }
    }
}
