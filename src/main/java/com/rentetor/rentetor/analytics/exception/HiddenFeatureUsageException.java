package com.rentetor.rentetor.analytics.exception;

/**
 * Reported to crash analytics, never thrown: a hidden feature was used where it cannot run.
 */
public class HiddenFeatureUsageException extends Exception {
    public HiddenFeatureUsageException(String message) {
        super(message);
    }
}
