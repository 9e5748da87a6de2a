/*
 * Keeps the phone field spaced out. It strips spaces from the text, stores the bare string in
 * fragment.phone, and rewrites the field with a space before each character.
 */
package onboarding.phone;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentetor.rentetor.onboarding.phone.PhoneConfirmationFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class PhoneFormatWatcher implements TextWatcher {

    public final PhoneConfirmationFragment fragment;

    public PhoneFormatWatcher(PhoneConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) return;

        final String phone = StringsKt.replace(s.toString(), " ", "", false);
        // The replace below triggers this watcher again; the stripped text then equals
        // fragment.phone, which stops the recursion. Example: typing "123" stores "123" and shows
        // " 1 2 3".
        if (!Intrinsics.areEqual(phone, fragment.phone)) {
            fragment.phone = phone;
            // Put a space in front of every character.
            Pattern pattern = Pattern.compile("(.)");
            String formatted = pattern.matcher(phone).replaceAll(" $1");
            s.replace(0, s.length(), formatted, 0, formatted.length());
        }

    }

}
