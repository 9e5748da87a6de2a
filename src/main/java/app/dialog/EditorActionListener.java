/*
 * Lets the keyboard's Next action stand in for tapping a button: on IME_ACTION_NEXT it calls
 * performClick on the given button and returns true to consume the action; any other action
 * returns false so the TextView's default handling runs.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

 public final class EditorActionListener implements TextView.OnEditorActionListener {
     public final int kind;
     public final Button button;

     public EditorActionListener(Button button, int kind) {
         this.kind = kind;
         this.button = button;
     }

     @Override
     public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
         boolean doPress = false;
         // Every kind behaves the same; kind only selects the branch.
         switch (kind) {
             case 0:
                 if (actionId == EditorInfo.IME_ACTION_NEXT) {
                     button.performClick();
                     doPress = true;
                 }
                 return doPress;
             case 1:
                 if (actionId == EditorInfo.IME_ACTION_NEXT) {
                     button.performClick();
                     doPress = true;
                 }
                 return doPress;
             default:
                 if (actionId == EditorInfo.IME_ACTION_NEXT) {
                     button.performClick();
                     doPress = true;
                 }
                 return doPress;
         }
     }
 }
