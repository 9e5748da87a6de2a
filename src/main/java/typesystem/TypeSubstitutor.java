package typesystem;

import java.util.Collections;
import java.util.Map;

/**
 * Replaces type constructors by the projections they map to; a constructor not in the map stays.
 */
public final class TypeSubstitutor {
    public static final Companion Companion = new Companion();

    public final Map<TypeConstructor, TypeProjection> substitution;
    public final boolean approximateCapturedTypes;

    public TypeSubstitutor(Map<TypeConstructor, TypeProjection> substitution, boolean approximateCapturedTypes) {
        this.substitution = Collections.unmodifiableMap(substitution);
        this.approximateCapturedTypes = approximateCapturedTypes;
    }

    /** The projection for the constructor, or null when it is not substituted. */
    public TypeProjection get(TypeConstructor constructor) {
        return substitution.get(constructor);
    }

    public static final class Companion {
        /** Bit 2 of mask set means approximateCapturedTypes takes its default, false. */
        public static TypeSubstitutor createByConstructorsMap(Companion companion, Map<TypeConstructor, TypeProjection> map, boolean approximateCapturedTypes, int mask) {
            return new TypeSubstitutor(map, (mask & 2) == 0 && approximateCapturedTypes);
        }
    }
}
