/*
 * Stateless shared key listener that consumes back key events, both press and release, so a dialog
 * using it is not closed by back; other keys pass through.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

 public final class SimpleBackKeyListener implements DialogInterface.OnKeyListener {
     public static final SimpleBackKeyListener INSTANCE = new SimpleBackKeyListener();

     @Override
     public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
         return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
     }
 }
