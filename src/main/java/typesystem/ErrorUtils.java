package typesystem;

import java.util.Collections;

public final class ErrorUtils {

    private ErrorUtils() {
    }

    /**
     * A new error type carrying message; each call gives a new object.
     */
    public static SimpleType createErrorType(String message) {
        return new SimpleType(message, Collections.<SimpleType>emptyList(), false, true);
    }
}
