package app.card;

import androidx.annotation.Nullable;

public class PinValidator {

    /**
     * validates the pin
     * @param pin the entered pin
     * @return whether pin is valid or not
     */
    public static boolean isValidPin(@Nullable final String pin) {

        if (pin == null || pin.isEmpty()) {
            return false;
        }
        // check that pin is 4 numeric
        if (!pin.matches("^(\\d{4}$)")) {
            return false;
        }
        // check that no digit repeats three times in a row; 0000, 0111, 2220 ...
        if (!pin.matches("(\\b(?:(\\d)(?!\\2{2}))+\\b)")) {
            return false;
        }
        // check pattern; 0010, 2232, 5545 ...
        if (pin.matches("(00?\\d0|11?\\d1|22?\\d2|33?\\d3|44?\\d4|55?\\d5|66?\\d6|77?\\d7|88?\\d8|99?\\d9)")) {
            return false;
        }
        // check pattern; 0100, 2822, 5355 ...
        if (pin.matches("(0?\\d00|1?\\d11|2?\\d22|3?\\d33|4?\\d44|5?\\d55|6?\\d66|7?\\d77|8?\\d88|9?\\d99)")) {
            return false;
        }
        // check pattern; 0124, 3456, 9876, 3210 ...
        if (pin.matches("(012?\\d|123?\\d|234?\\d|345?\\d|456?\\d|567?\\d|678?\\d|789?\\d|987?\\d|876?\\d|765?\\d|654?\\d|543?\\d|432?\\d|321?\\d|210?\\d)")) {
            return false;
        }
        // check pattern; 0142, 2354, 9867 ...
        if (pin.matches("(01?\\d2|12?\\d3|23?\\d4|34?\\d5|45?\\d6|56?\\d7|67?\\d8|78?\\d9|98?\\d7|87?\\d6|76?\\d5|65?\\d4|54?\\d3|43?\\d2|32?\\d1|21?\\d0)")) {
            return false;
        }
        // check pattern; 0512, 3745, 9087 ...
        if (pin.matches("(0?\\d12|1?\\d23|2?\\d34|3?\\d45|4?\\d56|5?\\d67|6?\\d78|7?\\d89|9?\\d87|8?\\d76|7?\\d65|6?\\d54|5?\\d43|4?\\d32|3?\\d21|2?\\d10)")) {
            return false;
        }
        // check pattern; 5012, 1345, 6987 ...
        if (pin.matches("(\\d?012|\\d?123|\\d?234|\\d?345|\\d?456|\\d?567|\\d?678|\\d?789|\\d?987|\\d?876|\\d?765|\\d?654|\\d?543|\\d?432|\\d?321|\\d?210)")) {
            return false;
        }
        return true;
    }

    /**
     * Validates a pin entered as four separate digits
     * @param number1 number1
     * @param number2 number2
     * @param number3 number3
     * @param number4 number4
     * @return whether all parts are not empty and the joined pin passes isValidPin()
     */
    public static boolean isValidSplitPin(@Nullable final String number1, @Nullable final String number2,
                                          @Nullable final String number3, @Nullable final String number4) {
        // A multi-character part lengthens the joined pin, which then fails the four-digit check.
        if (allNotEmpty(number1, number2, number3, number4)) {
            final String fullPin = number1 + number2 + number3 + number4;
            return isValidPin(fullPin);
        }
        return false;
    }

    /**
     * Check nums in varargs
     * @param numbs array of numbers
     * @return boolean if numbers not empty
     */
    public static boolean allNotEmpty(@Nullable final String... numbs) {
        if (numbs == null || numbs.length <= 0) {
            return false;
        }
        for (String numb : numbs) {
            if (numb == null || numb.isEmpty()) {
                return false;
            }
        }
        return true;
    }

}
