/*
 * Static checks for user input: blank text, email shape, card number, phone length and a ten-digit
 * number. Each returns a boolean. The card check catches parse failures, logs them and returns
 * false.
 */
package app.util2;

import androidx.annotation.NonNull;

import app.callbacks.CrashReporter;
import timber.log.Timber;

public class InputValidator {
    public static boolean isNotBlank(String str) {
        if (str == null || str.trim().length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * value must not be null; the whole string must match, with a domain that ends in a dot and at
     * least two letters.
     */
    public static boolean isValidEmail(String value) {
        return value.matches("([a-zA-Z0-9]+(?:[._+-][a-zA-Z0-9]+)*)@([a-zA-Z0-9]+(?:[.-][a-zA-Z0-9]+)*[.][a-zA-Z]{2,})");
    }

    public static boolean isValidCardNumber(String cardNumber) {
        cardNumber = cardNumber.trim();
        cardNumber = cardNumber.replace(" ", "");
        int length = cardNumber.length();
        if (length == 0) {
            return false;
        }
        // Numbers starting with 34 or 37 must have exactly 15 digits; if they do, they go on to
        // the checks below.
        if ((cardNumber.startsWith("34") || cardNumber.startsWith("37")) && cardNumber.length() != 15) {
            return false;
        }
        // These prefixes are accepted with no length or checksum test.
        if (cardNumber.startsWith("62") || cardNumber.startsWith("2014") || cardNumber.startsWith("2149")) {
            return true;
        }
        // Numbers shorter than 12 digits that match none of the accepted prefixes are rejected.
        if (cardNumber.length() >= 12) {
            try {
                // Luhn check: the last digit is the check digit
                StringBuilder doubl = new StringBuilder(cardNumber.substring(0, cardNumber.length() - 1));
                int last = Integer.parseInt(cardNumber.substring(cardNumber.length() - 1));
                doubl.reverse();
                int sum = 0;
                for (int i = 0; i < doubl.length(); i++) {
                    int digit = Integer.parseInt("" + doubl.charAt(i));
                    // Even positions of the reversed digits are doubled. Example
                    // "4111111111111111": the doubled 1s give 14, the doubled 4 gives 8 and the
                    // other 1s give 7, so the sum is 29; adding the last digit 1 gives 30, which
                    // passes.
                    if (i % 2 == 0) {
                        digit *= 2;
                        if (digit > 9) {
                            digit -= 9;
                        }
                    }
                    sum += digit;
                }
                if ((sum + last) % 10 == 0) {
                    return true;
                }
                return false;
            } catch (Exception ex) {
                // A non-digit character makes parseInt throw; control lands here and the method
                // returns false.
                Timber.e("Error! %s", ex.getMessage());
                CrashReporter.logException(ex);
            }
        }
        return false;
    }

    public static boolean isValidPhone(String phone) {
        // Only the length is checked, so any ten or more characters pass.
        if (phone == null || phone.length() < 10) {
            return false;
        }
        return true;
    }

    public static boolean isTenDigitNumber(@NonNull String value) {
        return value.matches("[0-9]{10}");
    }
}
