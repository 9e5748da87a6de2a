package typesystem;

/**
 * How a type argument may vary; only invariant projections are built.
 */
public enum Variance {
    INVARIANT
}
