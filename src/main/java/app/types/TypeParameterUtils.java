package app.types;

import java.util.List;

import descriptors.TypeParameterDescriptor;
import kotlin.jvm.functions.Function0;
import typesystem.SimpleType;

public final class TypeParameterUtils {

    private TypeParameterUtils() {
    }

    /**
     * The erased upper bound of parameter: its first declared bound. When it has none, or when it
     * is the parameter whose bound is being computed (a bound that refers back to itself), the
     * default bound is used.
     */
    public static Object upperBound(TypeParameterDescriptor parameter, TypeParameterDescriptor upperBoundOf, Function0 defaultBound) {
        if (parameter == upperBoundOf) {
            return defaultBound.invoke();
        }
        List<SimpleType> bounds = parameter.getUpperBounds();
        if (bounds == null || bounds.isEmpty()) {
            return defaultBound.invoke();
        }
        return bounds.get(0);
    }
}
