package app.util2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InputValidatorTest {

    /** Keyed card numbers: the Luhn check digit, Amex's 15 digits, and the brands taken without it. */
    @Test
    public void cardNumberRules() {
        assertTrue(InputValidator.isValidCardNumber("4242 4242 4242 4242"));
        assertFalse(InputValidator.isValidCardNumber("4242424242424241"));
        assertTrue(InputValidator.isValidCardNumber("378282246310005"));
        assertFalse(InputValidator.isValidCardNumber("3782822463100051"));
        assertTrue(InputValidator.isValidCardNumber("6200000000000001"));
        assertFalse(InputValidator.isValidCardNumber("42424242424"));
        assertFalse(InputValidator.isValidCardNumber(" "));
    }

    /** Card brands by ISO/IEC 7812 issuer range, typed partly, grouped or masked; JalsaLio's BIN before Mastercard's. */
    @Test
    public void cardBrandRules() {
        assertEquals(1, CardUtils.getCardType("4242 4242"));
        assertEquals(0, CardUtils.getCardType("555555******4444"));
        assertEquals(0, CardUtils.getCardType("2221000000000009"));
        assertEquals(3, CardUtils.getCardType("37"));
        assertEquals(9, CardUtils.getCardType("5345 1200 0000 0001"));
        assertEquals(-1, CardUtils.getCardType("6011111111111117"));
        assertEquals(-1, CardUtils.getCardType(""));
    }
}
