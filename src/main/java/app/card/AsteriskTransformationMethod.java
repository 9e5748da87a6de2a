/*
 * Masks a text view's content: getTransformation wraps the source in a MaskedText whose length is
 * the source's length but whose characters all read as an asterisk.
 */
package app.card;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

public class AsteriskTransformationMethod extends PasswordTransformationMethod
{

    @Override
    public CharSequence getTransformation(@NonNull CharSequence source, @NonNull View view)
    {
        // A new wrapper is made on each call and holds the given source by reference, so its
        // length follows later edits to that sequence.
        return new MaskedText(source);
    }

    public class MaskedText implements CharSequence
    {

        public CharSequence text;

        public MaskedText(CharSequence text)
        {

            this.text = text;

        }

        @Override
        public int length()
        {
            return text.length();
        }

        @Override
        public char charAt(int index)
        {
            // The index is ignored, so every position displays '*' while the view still lays out
            // one character per source character.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end)
        {
            return text.subSequence(start, end);
        }

    }

}
