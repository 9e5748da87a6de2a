/*
 * Single-method contract that reports whether something is enabled.
 */
package app.gservices;

public interface FlagSwitch {
    boolean isEnabled();
}
