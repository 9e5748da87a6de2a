package app.types;

/**
 * Erases type parameters to their upper bounds; handed to the providers that compute one bound.
 */
public final class UpperBoundEraser {
}
