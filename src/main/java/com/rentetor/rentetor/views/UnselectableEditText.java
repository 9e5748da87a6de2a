/*
 * Keeps the caret pinned to the end of the text: any other selection or cursor position is
 * replaced by a caret after the last character.
 */
package com.rentetor.rentetor.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public final class UnselectableEditText extends TextInputEditText {

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        Editable text = getText();

        if (text != null) {
            // Moving the caret calls this method again with the end position, which then reaches
            // super. For example, with "abc" a tap at index 1 leads to setSelection(3,3), and the
            // repeat call (3,3) is passed to super.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public UnselectableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UnselectableEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
