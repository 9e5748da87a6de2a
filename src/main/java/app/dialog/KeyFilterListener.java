/*
 * Dialog key filter whose mode selects which key events it consumes. The two shared instances
 * cover both modes.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyFilterListener implements DialogInterface.OnKeyListener {

    public static final KeyFilterListener BACK_KEY_LISTENER = new KeyFilterListener(0);

    public static final KeyFilterListener CONSUME_ALL_LISTENER = new KeyFilterListener(1);

    public final int mode;

    public KeyFilterListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKey(final DialogInterface dialog,final int keyCode,final KeyEvent event) {
        // Mode 0 consumes back key events, both down and up. Any other mode, as in
        // CONSUME_ALL_LISTENER, consumes every key. Returning true stops the dialog's own
        // handling.
        switch (mode) {
            case 0:// back key listener
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            default:// consume all key listener
                return true;
        }
    }
}
