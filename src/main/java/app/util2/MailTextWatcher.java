package app.util2;

import android.util.Patterns;

public class MailTextWatcher extends BaseTextWatcher {

    public MailTextWatcher() {
        super(Patterns.EMAIL_ADDRESS.pattern());
    }
}
