/*
 * Returns a Material text field's content as a string, with leading and trailing whitespace
 * trimmed.
 */
package app.callbacks;

import com.google.android.material.textfield.TextInputEditText;

public final class TextFieldUtils {

    public static String getTrimmedText(TextInputEditText textInputEditText) {
        return textInputEditText.getText().toString().trim();
    }
}
