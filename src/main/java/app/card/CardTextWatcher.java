/*
 * Formats and checks one card-entry EditText as the user types, in one of three modes set by the
 * mode field: 0 groups up to 16 digits in fours, 1 builds two-character parts split by a slash, 2
 * keeps the text as typed. afterTextChanged rewrites the field, then compares its length with the
 * mode's expected length. On a match it logs an analytics event and moves focus on, in mode 0 only
 * if the number passes validation; otherwise the length error runs. The listener is told after
 * every pass.
 */
package app.card;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import app.callbacks.AnalyticsLogger;
import app.util2.CardUtils;
import app.util2.StringUtils;

public class CardTextWatcher implements TextWatcher {

    /**
     * Last digit-only text that was formatted, after mode 1's corrections; when the stripped input
     * equals it, the field keeps the text as typed instead of being reformatted.
     */
    public String lastText = "";

    /**
     * Re-entry guard: setText inside afterTextChanged fires this watcher again, and the flag makes
     * that nested call return at once; it is cleared only at the end of afterTextChanged.
     */
    public boolean formatting = false;

    @NonNull
    public EditText editText;

    @Nullable
    public TextInputLayout inputLayout;

    /**
     * 0, 1 or 2 pick the behaviour below; any other value makes every change clear the field.
     */
    public int mode;

    /**
     * Held weakly so the watcher does not keep the Context alive; each use checks get() for null
     * and skips its step when the Context is gone.
     */
    public WeakReference<Context> contextRef;

    /**
     * Receives focus when the field is emptied.
     */
    @Nullable
    public EditText nextField;

    /**
     * Receives focus when input completes; when null, the keyboard is hidden instead.
     */
    @Nullable
    public EditText submitField;

    @Nullable
    public OnChangeListener listener;

    public CardTextWatcher(Context context, EditText editText, @Nullable final TextInputLayout inputLayout,
                           @Nullable final EditText nextField, @Nullable final EditText submitField, int mode,
                           @Nullable final OnChangeListener listener) {
        contextRef = new WeakReference<>(context);
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.nextField = nextField;
        this.submitField = submitField;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s == null) {
            return;
        }
        switch (mode) {
            case 2:
                // keeps the cursor at the end while editing the NIP
                editText.setSelection(editText.length());
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { /* no-op */ }

    @Override
    public void afterTextChanged(Editable s) {
        if(formatting || s == null)return;
        formatting = true;
        String formatted;
        int expectedLength;
        switch(mode) {
            case 0:
                // Spaces are stripped so the length check and regex see digits only; a 17th digit
                // makes the field keep its raw text.
                final String pan = s.toString().replace(" ", "");
                // check str length is not more than is expected and it actually changed
                if (pan.length() <= 16 && !lastText.equals(pan)) {
                    lastText = pan;
                    // (.{4})\B puts a space after each four characters that have another word
                    // character after them, so 4111111111111111 becomes 4111 1111 1111 1111, 19
                    // characters, with no trailing space.
                    formatted = pan.replaceAll("(.{4})\\B", "$1 ");
                } else {
                    formatted = s.toString();
                }
                expectedLength = 19;
                break;
            case 1:
                final String txt = s.toString().replace("/", "");
                if (txt.length() <= 5 && !lastText.equals(txt)) {
                    if (txt.matches("^[0-9]+$")) {
                        // A lone digit other than 0 or 1 is padded, so 5 becomes 05.
                        if (txt.length() == 1 && !"0".equals(txt) && !"1".equals(txt)) {
                            lastText = "0" + txt;
                        } else if (txt.length() == 2) {
                            final int minute = Integer.parseInt(String.valueOf(txt.charAt(1)));
                            // With 1 first, a second digit above 2 is dropped (13 becomes 1); 00
                            // likewise becomes 0.
                            if (txt.charAt(0) == '1' && minute > 2) {
                                lastText = txt.substring(0, txt.length() - 1);
                            } else if (txt.charAt(0) == '0' && minute == 0) {
                                lastText = txt.substring(0, txt.length() - 1);
                            } else {
                                lastText = txt;
                            }
                        } else {
                            lastText = txt;
                        }
                    } else {
                        // Input holding any non-digit loses its last character.
                        if (txt.length() > 1) {
                            lastText = txt.substring(0, txt.length() - 1);
                        } else {
                            lastText = "";
                        }
                    }
                    // A slash follows each pair of characters that has more after it: 0525 becomes
                    // 05/25, which is 5 characters, the expected length.
                    formatted = lastText.replaceAll("(.{2})\\B", "$1/");
                } else {
                    formatted = s.toString();
                }
                expectedLength = 5;
                break;
            case 2:
                formatted = s.toString();
                // Mode 2 counts as complete at one character.
                expectedLength = 1;
                break;
            default: formatted = ""; expectedLength = 0;
        }
        // Writing back re-enters this method, which the formatting flag stops; the cursor then
        // goes to the end.
        editText.setText(formatted);
        editText.setSelection(editText.length());
        int nipLength = editText.getText().length();
        // Length is read after setText, so it counts the inserted spaces or slashes.
        if (nipLength == expectedLength) {
            switch (mode) {
                case 0:
                    AnalyticsLogger.instance.analytics.logEvent("bp_card_pan_field_pressed", null);

                    String pin = editText.getText().toString();
                    // Needs the context alive, exactly 16 digits once spaces are removed, card
                    // type 9 from CardUtils and a passing Luhn check; only then does the icon
                    // become a check and focus move.
                    boolean isPanValid = contextRef.get() != null && pin != null
                            && pin.replace(" ", "").matches("\\d{16}")
                            && CardUtils.getCardType(pin) == 9 && CardUtils.isValidLuhn(pin);
                    if (isPanValid && inputLayout != null) {
                        inputLayout.setEndIconDrawable(R.drawable.ic_baseline_check_circle_black_24);
                        moveFocusOnComplete();
                    }
                    break;
                case 1:
                    AnalyticsLogger.instance.analytics.logEvent("bp_card_expiry_field_pressed", null);

                    moveFocusOnComplete();
                    break;
                case 2:
                    AnalyticsLogger.instance.analytics.logEvent("bp_card_nip_field_pressed", null);

                    moveFocusOnComplete();
                    break;
            }
        } else if (editText.getText().length() == 0 && nextField != null) {
            nextField.requestFocus();
            showLengthError(mode, inputLayout);
        } else {
            showLengthError(mode, inputLayout);
        }
        // Called on every formatting pass, whether or not the length matched.
        if (listener != null) {
            listener.onChange();
        }
        formatting = false;
    }

    public final void moveFocusOnComplete() {
        if (submitField != null) {
            submitField.requestFocus();
        } else if (contextRef.get() != null) {
            // Used only when no submitField exists and the context is still alive.
            StringUtils.hideKeyboard(contextRef.get(), editText);
        }
    }

    /**
     * Show EditText error using provided &passed TextInputLayout
     *
     * @param mode type of EditText
     */
    public final void showLengthError(final int mode, @Nullable final TextInputLayout inputLayout) {
        // Acts only in mode 0 with a layout: sets the error icon and, if the field holds at most 9
        // characters and the context is alive, replaces its text with the
        // text_eight_digits_for_bp_card string and puts the cursor at the end. Called from
        // afterTextChanged, formatting is still true, so that setText is not reformatted.
        if (mode == 0 &&
                inputLayout != null) {
            inputLayout.setEndIconDrawable(R.drawable.ic_baseline_error_black_24);
                final Context context = contextRef.get();
                if (editText.getText().length() <= 9 && context != null) {
                    editText.setText(null);
                    editText.setText(context.getResources().getString(R.string.text_eight_digits_for_bp_card));
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
        }
    }

    /**
     * Notified once at the end of each formatting pass of afterTextChanged.
     */
    public interface OnChangeListener {
        void onChange();
    }

}
