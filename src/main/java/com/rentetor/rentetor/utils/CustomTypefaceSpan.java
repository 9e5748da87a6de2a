/*
 * Applies one fixed Typeface to text through both paint callbacks, so measured widths match what
 * is drawn.
 */
package com.rentetor.rentetor.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    public final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    /**
     * Neither override calls super, so only the stored Typeface, not the family name, reaches the
     * paint.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
