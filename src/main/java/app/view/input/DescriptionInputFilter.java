package app.view.input;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * This class ensures that Description input and length is validated
 */
public final class DescriptionInputFilter implements InputFilter {

    // Shared instance
    public static final DescriptionInputFilter INSTANCE = new DescriptionInputFilter();

    /**
     * Returning "" drops the typed text and null keeps it, so valid set to true means the input is
     * refused.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        boolean valid = false;
        // At most 35 characters, spaces not counted
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        result = result.replace(" ", "");
        // Spaces are not counted, so with 35 letters stored one more letter is refused but a space
        // is still accepted.
        if (result.length() > 35) {
            valid = true;
        }
        // matches() needs the whole source to match, so only a single non-alphanumeric, non-space
        // character is refused.
        Matcher matcher = Pattern.compile("[^A-Za-z0-9\\s]").matcher(source);
        if (matcher.matches()) {
            valid = true;
        }
        // "" drops the input, null keeps it
        return (valid) ? "" : null;
    }
}
