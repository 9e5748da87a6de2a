/*
 * Wraps isEligible as a Kotlin one-argument function returning a Boolean, shared through INSTANCE.
 */
package app.types;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import structure.ClassTypeElement;
import structure.TypeElement;

public final class DefinitelyNotNullFilter extends Lambda implements Function1 {
    public static final DefinitelyNotNullFilter INSTANCE = new DefinitelyNotNullFilter();

    public DefinitelyNotNullFilter() {
        super(1);
    }

    // true for a class type that has a declaration and is not marked nullable
    public final boolean isEligible(TypeElement type) {
        // Any other TypeElement, and null, give a null classtype and so false.
        ClassTypeElement classtype = (ClassTypeElement) (!(type instanceof ClassTypeElement) ? null : type);
        return (classtype == null || classtype.getDeclaration() == null || classtype.isMarkedNullable()) ? false : true;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a TypeElement fails this cast with ClassCastException.
        TypeElement typeElement = (TypeElement) obj;
        return Boolean.valueOf(isEligible(typeElement));
    }
}
