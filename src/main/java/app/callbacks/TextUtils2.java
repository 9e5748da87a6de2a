/*
 * Returns the EditText's current text with surrounding whitespace trimmed.
 */
package app.callbacks;

import android.widget.EditText;

public final class TextUtils2 {
    public static String getTrimmedText(EditText targetView) {
        return targetView.getText().toString().trim();
    }
}
