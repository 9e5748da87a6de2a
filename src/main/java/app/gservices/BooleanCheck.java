/*
 * Single-method contract that reports whether something is enabled.
 */
package app.gservices;

public interface BooleanCheck {
    boolean isEnabled();
}
