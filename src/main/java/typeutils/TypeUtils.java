package typeutils;

import java.util.Collections;

import typesystem.SimpleType;

public final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * The bound a raw use of the type falls back to: the type with its arguments erased.
     */
    public static SimpleType toDefaultBound(SimpleType type) {
        if (type.getArguments().isEmpty()) {
            return type;
        }
        return new SimpleType(type.getName(), Collections.<SimpleType>emptyList(), type.isMarkedNullable(), type.isError());
    }
}
