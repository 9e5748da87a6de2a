/*
 * Immutable value of four attributes for converting a Java type: its usage, flexibility,
 * annotation-parameter flag and the type parameter whose upper bound it is. New instances come
 * from withFlexibility or the mask constructor, and equals, hashCode and toString cover exactly
 * these four fields, so instances compare by value.
 */
package app.types;

import android.support.v4.media.StringBuilders;

import descriptors.TypeParameterDescriptor;

import kotlin.jvm.internal.Intrinsics;

import usage.TypeUsage;

public final class JavaTypeAttributes {
    public final TypeUsage howThisTypeIsUsed;
    public final Flexibility flexibility;
    public final boolean isForAnnotationParameter;
    public final TypeParameterDescriptor upperBoundOfTypeParameter;

    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, Flexibility flexibility, boolean isForAnnotationParameter, TypeParameterDescriptor upperBoundOfTypeParameter) {
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.isForAnnotationParameter = isForAnnotationParameter;
        this.upperBoundOfTypeParameter = upperBoundOfTypeParameter;
    }

    /**
     * Keeps the other three fields and replaces only the flexibility; a null usage makes
     * checkParameterIsNotNull throw before any copy is made.
     */
    public final JavaTypeAttributes withFlexibility(Flexibility flexibility) {
        TypeUsage typeUsage = this.howThisTypeIsUsed;
        boolean forAnnotationParameter = this.isForAnnotationParameter;
        TypeParameterDescriptor typeParameterDescriptor = this.upperBoundOfTypeParameter;
        Intrinsics.checkParameterIsNotNull(typeUsage, "howThisTypeIsUsed");
        return new JavaTypeAttributes(typeUsage, flexibility, forAnnotationParameter, typeParameterDescriptor);
    }

    /**
     * Each set mask bit swaps an argument for its default: 2 gives INFLEXIBLE, 4 gives false, 8
     * gives null, while the usage is always taken as passed. Mask 14 with usage U yields (U,
     * INFLEXIBLE, false, null).
     */
    public JavaTypeAttributes(TypeUsage typeUsage, Flexibility flexibility, boolean forAnnotationParameter, TypeParameterDescriptor typeParameterDescriptor, int mask) {
        flexibility = (mask & 2) != 0 ? Flexibility.INFLEXIBLE : flexibility;
        forAnnotationParameter = (mask & 4) != 0 ? false : forAnnotationParameter;
        typeParameterDescriptor = (mask & 8) != 0 ? null : typeParameterDescriptor;
        // Checked after defaulting, so a null flexibility is rejected only when bit 2 is clear.
        Intrinsics.checkParameterIsNotNull(flexibility, "flexibility");
        this.howThisTypeIsUsed = typeUsage;
        this.flexibility = flexibility;
        this.isForAnnotationParameter = forAnnotationParameter;
        this.upperBoundOfTypeParameter = typeParameterDescriptor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JavaTypeAttributes) {
                JavaTypeAttributes javaTypeAttributes = (JavaTypeAttributes) obj;
                // Intrinsics.areEqual is null-safe, so two null usages or two null bounds count as
                // equal.
                if (Intrinsics.areEqual(this.howThisTypeIsUsed, javaTypeAttributes.howThisTypeIsUsed) && Intrinsics.areEqual(this.flexibility, javaTypeAttributes.flexibility) && this.isForAnnotationParameter == javaTypeAttributes.isForAnnotationParameter && Intrinsics.areEqual(this.upperBoundOfTypeParameter, javaTypeAttributes.upperBoundOfTypeParameter)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TypeUsage typeUsage = this.howThisTypeIsUsed;
        int flexibilityHash = 0;
        // Computes ((usage * 31 + flexibility) * 31 + flag) * 31 + bound, with null as 0 and the
        // flag as 1 or 0; all null and false hash to 0, and setting only the flag gives 31.
        int hashCode = (typeUsage != null ? typeUsage.hashCode() : 0) * 31;
        Flexibility flexibility = this.flexibility;
        if (flexibility != null) {
            flexibilityHash = flexibility.hashCode();
        }
        int withFlexibility = (hashCode + flexibilityHash) * 31;
        boolean forAnnotationParameter = this.isForAnnotationParameter;
        if (forAnnotationParameter) {
            forAnnotationParameter = true;
        }
        int withAnnotationFlag = (withFlexibility + (forAnnotationParameter ? 1 : 0)) * 31;
        TypeParameterDescriptor typeParameterDescriptor = this.upperBoundOfTypeParameter;
        return withAnnotationFlag + (typeParameterDescriptor != null ? typeParameterDescriptor.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists the four fields in declaration order, with null printed as null.
        StringBuilder builder = StringBuilders.newBuilder("JavaTypeAttributes(howThisTypeIsUsed=");
        builder.append(this.howThisTypeIsUsed);
        builder.append(", flexibility=");
        builder.append(this.flexibility);
        builder.append(", isForAnnotationParameter=");
        builder.append(this.isForAnnotationParameter);
        builder.append(", upperBoundOfTypeParameter=");
        builder.append(this.upperBoundOfTypeParameter);
        builder.append(")");
        return builder.toString();
    }
}
