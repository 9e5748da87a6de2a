/*
 * Dialog key listener that returns false for every key, so all keys, back included, get the
 * dialog's default handling.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PassThroughKeyListener implements DialogInterface.OnKeyListener {
    public static final PassThroughKeyListener INSTANCE = new PassThroughKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        return false;
    }


}
