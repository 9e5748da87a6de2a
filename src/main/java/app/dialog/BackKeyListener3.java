/*
 * Dialog key listener that stops the Back key from closing a dialog. onKey returns true, which
 * consumes the event, whenever the key code is KEYCODE_BACK, on key down and key up alike. It
 * returns false for every other key, and both shared instances behave the same.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener3 implements DialogInterface.OnKeyListener {

    public static final BackKeyListener3 PASSWORD_KEYS = new BackKeyListener3(0);
    public static final BackKeyListener3 DEFAULT_KEYS = new BackKeyListener3(1);

    public final int mode;

    public BackKeyListener3(int mode) {
        this.mode = mode;
    }

    @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0: {
                int code = PasswordDialog.DEFAULT_CODE;
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
            default: {
                int code = MultiOptionDialog.DEFAULT_CODE;
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        }
    }
}
