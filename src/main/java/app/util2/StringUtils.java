/*
 * Static helpers for formatting amounts with comma grouping and dot decimals, masking card
 * numbers, checking numeric strings, building maps from string arrays, and showing or hiding the
 * soft keyboard. Each formatting method builds a fresh DecimalFormat with fixed separators, so
 * output does not depend on the device locale. Each returns a zero amount when formatting fails.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.CrashReporter;
import logging.Logger2;

public abstract class StringUtils {

    /**
     * Arguments are read in pairs with the value first and the key second: mapOf("a", "b") gives
     * {b=a}. An odd count throws IllegalArgumentException, and a repeated key keeps the last
     * value.
     */
    public static Map<String, Object> mapOf(String... keyValuePairs) {
        Map<String, Object> map = new HashMap<>();
        if (keyValuePairs.length % 2 != 0) {
            throw new IllegalArgumentException("Missing key, uneven args");
        }
        for (int i = 0; i < keyValuePairs.length; i += 2) {
            map.put(keyValuePairs[i + 1], keyValuePairs[i]);
        }
        return map;
    }

    /**
     * Pattern #,##0.00 with ',' grouping and '.' decimal: 1234.5 becomes "1,234.50". DecimalFormat
     * rounds half-even by default, so 0.125 becomes "0.12". Any exception yields "0.00".
     */
    @Deprecated
    public static String formatMoney(@NonNull Double money) {
        try {
            DecimalFormat formatter = new DecimalFormat("#,##0.00");
            DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            symbols.setDecimalSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format(money);
        } catch (Exception e) {
            Logger2.log.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
            return "0.00";
        }
    }

    /**
     * Same formatting as formatMoney after parsing with Double.valueOf; a non-numeric or null
     * string throws inside the try and yields "0.00".
     */
    @Deprecated
    public static String formatMoneyString(@NonNull String money) {
        try {
            DecimalFormat formatter = new DecimalFormat("#,##0.00");
            DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            symbols.setDecimalSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format(Double.valueOf(money));
        } catch (Exception e) {
            Logger2.log.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
            return "0.00";
        }
    }

    /**
     * A string shorter than four characters returns a fixed mask; otherwise the last four
     * characters are appended to the builder, e.g. "1234567890123456" contributes "3456".
     */
    @NonNull
    public static String maskCardLast4(@NonNull String cardNumber) {
        if (cardNumber.length() < 4) {
            return "****************";
        }
        StringBuilder sb = new StringBuilder("");
        sb.append(cardNumber.substring(cardNumber.length() - 4));
        return sb.toString();
    }

    /**
     * Null, or up to three characters, returns a fixed full mask. Anything after the first '=' is
     * dropped before the last four characters are taken. Math.max keeps the start index at 0 when
     * the cut part is shorter: "12=345" passes the length check, is cut to "12", and "12" becomes
     * the last-four part.
     */
    public static String maskCardNumber(@Nullable String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 3) {
            return "**** **** **** ****";
        }

        int index = cardNumber.indexOf("=");
        if (index > -1) {
            cardNumber = cardNumber.substring(0, index);
        }

        String last4 = cardNumber.substring(Math.max(cardNumber.length() - 4, 0));
        if (cardNumber.matches("")) {
            return "" + last4;
        } else {
            return "**** **** **** " + last4;
        }
    }

    /**
     * A null context makes this a no-op; the keyboard is hidden for the window the view is
     * attached to.
     */
    public static void hideKeyboard(@Nullable Context context, @NonNull View view) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns false when Double.parseDouble rejects the string (including null) or the value is
     * below zero. "0" and "-0.0" pass, as do strings like "NaN" or "Infinity" that parse without
     * being negative.
     */
    public static boolean isNonNegativeNumber(@NonNull String money) {
        try {
            Double nonNegativeAmount = Double.parseDouble(money);
            if (nonNegativeAmount < 0.0d) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    // format a numeric string to $#,##0.00
    public static String formatCurrency(@NonNull String value) {
        // "1234567.891" gives "$1,234,567.89", rounded half-even to two decimals.
        DecimalFormat formatter = new DecimalFormat("#,##0.00");

        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');

        formatter.setDecimalFormatSymbols(symbols);
        formatter.setGroupingSize(3);
        formatter.setGroupingUsed(true);

        // A value that Double.valueOf cannot parse is logged and reported, and "$0.00" is
        // returned.
        try {
            return "$" + formatter.format(Double.valueOf(value));
        } catch (Exception e) {
            Logger2.log.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
            return "$" + formatter.format(0.0);
        }
    }

    // format BigDecimal number to $#,##0.00
    public static String formatAmount(@NonNull BigDecimal value) {
        return formatAmountWithPattern(value, "#,##0.00");
    }

    /**
     * The pattern comes from the caller, but the separators and grouping in threes are forced on,
     * even for a pattern without grouping. Pattern "#,##0" formats 1234.5 as "$1,234" because of
     * half-even rounding. The BigDecimal is formatted directly, without going through double.
     */
    public static String formatAmountWithPattern(@NonNull BigDecimal value, @NonNull String pattern) {
        DecimalFormat formatter = new DecimalFormat(pattern);

        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');

        formatter.setDecimalFormatSymbols(symbols);
        formatter.setGroupingSize(3);
        formatter.setGroupingUsed(true);

        try {
            return "$" + formatter.format(value);
        } catch (Exception e) {
            Logger2.log.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
            return "$" + formatter.format(0.0);
        }
    }

    /**
     * length must be zero or more; new char[length] throws NegativeArraySizeException for a
     * negative value.
     */
    @NonNull
    public static String repeat(@NonNull CharSequence s, int length) {
        return new String(new char[length]).replace("", s);
    }

    /**
     * A null context makes this a no-op; flag 0 requests showing the keyboard without extra
     * options.
     */
    public static void showKeyboard(@Nullable Context context, @NonNull View view) {
        if (context == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }
}
