package app.businessinfo;

import com.google.android.material.textfield.TextInputEditText;

import df.k_2;

import lh.m_2;

public final class TextFieldUtils {
    public static String getTrimmedText(TextInputEditText editText, String paramName) {
        k_2.d(editText, paramName);
        return m_2.g0(String.valueOf(editText.getText())).toString();
    }
}
