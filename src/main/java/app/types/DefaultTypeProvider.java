/*
 * Supplies TypeParameterProvider's fallback bound: the default type of the declaration behind the
 * outer provider's type constructor, passed through TypeUtils.toDefaultBound.
 */
package app.types;

import descriptors.DeclarationDescriptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import typesystem.SimpleType;
import typesystem.TypeConstructor;

import typeutils.TypeUtils;

public final class DefaultTypeProvider extends Lambda implements Function0 {
    public final TypeParameterProvider outer;

    public DefaultTypeProvider(TypeParameterProvider outer) {
        super(0);
        this.outer = outer;
    }

    @Override
    public Object invoke() {
        TypeConstructor bound = outer.bound;
        DeclarationDescriptor declaration = bound.getDeclarationDescriptor();
        // A constructor without a declaration descriptor fails here through Intrinsics.throwNpe
        // instead of yielding a type.
        if (declaration == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(declaration, "constructor.declarationDescriptor!!");
        SimpleType defaultType = declaration.getDefaultType();
        Intrinsics.checkExpressionValueIsNotNull(defaultType, "constructor.declarationDescriptor!!.defaultType");
        return TypeUtils.toDefaultBound(defaultType);
    }
}
