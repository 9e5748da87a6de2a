package app.util2;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * Text watcher that carries the pattern a finished entry must match.
 */
public abstract class BaseTextWatcher implements TextWatcher {
    public final Pattern pattern;

    public BaseTextWatcher(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
