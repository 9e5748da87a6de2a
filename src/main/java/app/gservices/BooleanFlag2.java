/*
 * Enabled-check contract; DynamiteFlags implements it with its remote dynamite3 flag.
 */
package app.gservices;

public interface BooleanFlag2 {
    boolean isEnabled();
}
