/*
 * Inserts separator spaces while the user types; the final shape is the pattern handed to the base
 * watcher.
 */
package app.util2;

import android.text.Editable;

public class CardExpiryWatcher extends BaseTextWatcher {

    public CardExpiryWatcher() {
        super("^\\d{2} \\d{4} \\d{4}$");
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Example: "123" becomes "12 3", and later "12 34567" becomes "12 3456 7". The insert
        // re-enters this method at length 4 or 9, where it does nothing.
        if (length == 3 || length == 8) {
            // add blank
            char tail = s.charAt(length - 1);
            if (!String.valueOf(tail).equals(" "))
                s.insert(length - 1, " ");
        }
    }
}
