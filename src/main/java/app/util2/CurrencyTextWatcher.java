/*
 * Reformats an editable field as a currency amount on every edit and treats the typed digits as
 * cents. All non-digits are dropped, the digits are divided by 100 to two decimals, and the result
 * is passed to StringUtils.formatCurrency. lastText remembers the text this watcher wrote, so the
 * edit it makes itself, which fires the watcher again, is skipped.
 */
package app.util2;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CurrencyTextWatcher implements TextWatcher {
    public String lastText;

    public void afterTextChanged(Editable s) {
        String value;

        String string = s.toString();
        String numbers = string.replaceAll("\\D", "");

        if (!string.equals(this.lastText) && !numbers.isEmpty()) {
            // Input is capped at ten digits, so any extra keystrokes are dropped.
            if (numbers.length() > 10) {
                numbers = numbers.substring(0, 10);
            }

            if (numbers.length() == 1) {
                // A single digit becomes cents, e.g. "5" -> "005" -> 0.05.
                numbers = "00" + numbers;
            }
            // Only the exact digits "00" clear the field.
            if (numbers.equals("00")) {
                value = "";
            } else {
                // Example: digits "1234" -> 1234.00 / 100 -> "12.34" before formatting.
                value = StringUtils.formatCurrency((new BigDecimal(numbers)
                    .setScale(2, RoundingMode.HALF_DOWN))
                    .divide(BigDecimal.TEN.multiply(BigDecimal.TEN), RoundingMode.HALF_DOWN)
                    .setScale(2, RoundingMode.HALF_DOWN).toString());
            }

            this.lastText = value;
            // This replace runs afterTextChanged again; the lastText check above stops the loop.
            s.replace(0, s.length(), this.lastText, 0, this.lastText.length());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
