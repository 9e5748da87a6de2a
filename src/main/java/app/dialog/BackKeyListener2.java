/*
 * Key listener for dialogs that swallows the back key: onKey returns true for KEYCODE_BACK on both
 * press and release, so the dialog never acts on it, and false for any other key so normal
 * handling continues.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public final int kind;
    /**
     * Shared instances; kind only picks the switch branch, and both branches give the same answer.
     */
    public static final BackKeyListener2 FIRST = new BackKeyListener2(0);
    public static final BackKeyListener2 SECOND = new BackKeyListener2(1);

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean compareKey = false;
        switch (kind) {
            case 0:
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    compareKey = true;
                }
                return compareKey;
            default:
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    compareKey = true;
                }
                return compareKey;
        }
    }

    public BackKeyListener2(int kind) {
        this.kind = kind;
    }
}
