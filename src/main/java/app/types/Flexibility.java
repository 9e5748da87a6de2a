/*
 * Three flexibility kinds; the mask constructor of JavaTypeAttributes defaults to INFLEXIBLE.
 */
package app.types;

public enum Flexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND;

    Flexibility() {
    }
}
