package typesystem;

/**
 * A type argument: the type with the variance it is used with.
 */
public final class TypeProjection {
    public final Variance projectionKind;
    public final SimpleType type;

    public TypeProjection(Variance projectionKind, SimpleType type) {
        this.projectionKind = projectionKind;
        this.type = type;
    }
}
