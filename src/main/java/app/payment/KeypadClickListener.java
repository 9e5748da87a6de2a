/*
 * Forwards a tap on a keypad key to PagosFragment.appendDigit, picking the character from the
 * index fixed when the listener is built.
 */
package app.payment;

import android.view.View;

public final class KeypadClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0, 1 and 2 have their own case.
     */
    public final int keyIndex;
    public final PagosFragment keypad;

    public KeypadClickListener(PagosFragment keypadRef, int index) {
        keyIndex = index;
        keypad = keypadRef;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 passes the NUL character, 1 passes '3', 2 passes '6', and any other index,
        // negative ones included, passes '9'.
        switch (keyIndex) {
            case 0:
                PagosFragment keypad = this.keypad;
                int initialState = PagosFragment.INITIAL_STATE;
                keypad.appendDigit('\0');
                return;
            case 1:
                PagosFragment keypad1 = this.keypad;
                int initialState1 = PagosFragment.INITIAL_STATE;
                keypad1.appendDigit('3');
                return;
            case 2:
                PagosFragment keypad2 = this.keypad;
                int initialState2 = PagosFragment.INITIAL_STATE;
                keypad2.appendDigit('6');
                return;
            default:
                PagosFragment keypad3 = this.keypad;
                int initialState3 = PagosFragment.INITIAL_STATE;
                keypad3.appendDigit('9');
        }
    }
}
