package app.util2;

import org.junit.Test;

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
}
