/*
 * Computes one type parameter's upper bound on demand. invoke hands the parameter, the bound
 * recorded in the attributes and a DefaultTypeProvider built on this object to
 * TypeParameterUtils.upperBound. That DefaultTypeProvider reads the stored type constructor to
 * build the fallback.
 */
package app.types;

import descriptors.TypeParameterDescriptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import typesystem.TypeConstructor;

public final class TypeParameterProvider extends Lambda implements Function0 {
    public final TypeParameterDescriptor parameter;
    public final JavaTypeAttributes attributes;
    public final TypeConstructor bound;

    public TypeParameterProvider(TypeParameterDescriptor typeParameterDescriptor,
                                 UpperBoundEraser eraser,
                                 JavaTypeAttributes javaTypeAttributes, TypeConstructor typeConstructor,
                                 boolean flag) {
        super(0);
        this.parameter = typeParameterDescriptor;
        this.attributes = javaTypeAttributes;
        this.bound = typeConstructor;
    }

    @Override
    public Object invoke() {
        TypeParameterDescriptor typeParameterDescriptor = this.parameter;
        // A null parameter throws here before any bound is computed.
        Intrinsics.checkExpressionValueIsNotNull(typeParameterDescriptor, "parameter");
        // May be null, for example after the mask constructor with bit 8, and is passed on as is.
        TypeParameterDescriptor upperBound = this.attributes.upperBoundOfTypeParameter;

        DefaultTypeProvider defaultTypeProvider = new DefaultTypeProvider(this);
        return TypeParameterUtils.upperBound(typeParameterDescriptor, upperBound, defaultTypeProvider);
    }
}
