/*
 * Classifies a card number by regular expression and checks its Luhn checksum; cardPatterns and
 * cardTypes are parallel arrays read at the same index.
 */
package app.util2;

public class CardUtils {
    public static final String[] cardPatterns = {"^53451200\\d{8}$", "^(5[1-5]|2(22[1-9]|2[3-9]\\d|[3-6]\\d\\d|7[01]\\d|720))[\\d*]*$", "^4[\\d*]*$", "^3[47][\\d*]*$", "", "",
            "", "", "", "", "",
            "", "", "", "", "", "",
            ""};
    public static final int[] cardTypes = {9, 0, 1, 3, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    public CardUtils() {
    }

    public static boolean isValidLuhn(String card) {
        card = card.replace(" ", "");
        int sum = 0;
        boolean alternate = false;
        // Digits are read from the right and every second one is doubled; a doubled value above 9
        // becomes n%10+1, the same as subtracting 9. Example: 79927398713 sums to 70 and passes.
        // An empty string sums to 0 and passes, and any character other than a digit or space
        // makes parseInt throw NumberFormatException.
        for (int i = card.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(card.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    public static int getCardType(String cardNumber) {
        if (null == cardNumber) return -1;
        cardNumber = cardNumber.replace(" ", "");
        // The first matching pattern wins; an empty pattern matches only an empty string, whose
        // type is -1 either way.
        for (int i = 0, cardPatternsLength = cardPatterns.length; i < cardPatternsLength; i++) {
            String pattern = cardPatterns[i];
            if (cardNumber.matches(pattern))
                return cardTypes[i];
        }
        return -1;
    }
}
