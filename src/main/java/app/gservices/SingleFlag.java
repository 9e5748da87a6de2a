/*
 * A single boolean switch, reported by isEnabled().
 */
package app.gservices;

public interface SingleFlag {

    boolean isEnabled();
}
