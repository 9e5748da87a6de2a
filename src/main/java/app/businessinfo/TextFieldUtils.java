/*
 * Reads an edit text's content as a string with surrounding whitespace removed; a null editText
 * fails the Kotlin null check, which is reported under paramName.
 */
package app.businessinfo;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class TextFieldUtils {
    public static String getTrimmedText(TextInputEditText editText, String paramName) {
        Intrinsics.checkNotNullExpressionValue(editText, paramName);
        return StringsKt.trim((CharSequence) String.valueOf(editText.getText())).toString();
    }
}
