package com.rentetor.rentetor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A TextInputLayout whose typed text is read as a plain String; empty while it holds no field.
 */
public class TextInputView extends TextInputLayout {

    public TextInputView(Context context) {
        super(context);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getText() {
        EditText editText = getEditText();
        return editText != null ? editText.getText().toString() : "";
    }
}
