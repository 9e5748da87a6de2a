/*
 * Reformats the CURP field as the user types. It strips all spaces, and if the stripped text
 * differs from the copy stored on the fragment, it stores the new text. It then rewrites the field
 * with spaces at CurpFormatViewModel.spacePositions.
 */
package app.jalsalio.holderinfo;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentetor.rentetor.onboarding.holderinfo.CurpCaptureFragment;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CurpTextWatcher implements TextWatcher {
    public final CurpCaptureFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            String input = s.toString();
            int i = 0;
            // Removing every space first means the positions always index the raw characters,
            // whatever spacing the user typed.
            String curp = StringsKt.replace(input, " ", "", false);
            // This check stops endless recursion. replace() fires this callback again, but the
            // stripped text then equals fragment.curp, so nothing is rewritten a second time.
            if (!Intrinsics.areEqual(fragment.curp, curp)) {
                fragment.curp = curp;
                int length = curp.length();
                String formatted = "";
                // Insert a space before each configured position
                for (; i < length; i++) {
                    char charAt = curp.charAt(i);
                    if (ArraysKt.contains(CurpFormatViewModel.spacePositions, i)) {
                        formatted = formatted + " ";
                    }
                    formatted = formatted + charAt;
                }
                // Example: ABCDEF becomes ABCD EF, because index 4 is listed.
                s.replace(0, s.length(), formatted, 0, formatted.length());
            }
        }
    }

    public CurpTextWatcher(CurpCaptureFragment fragment) {
        this.fragment = fragment;
    }
}
