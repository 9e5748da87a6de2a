/*
 * Builds, on each invoke, an error type through ErrorUtils.createErrorType whose message is
 * "Unresolved java class " followed by the class id's asString form.
 */
package app.types;

import android.support.v4.media.StringBuilders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import structure.ClassId;

import typesystem.ErrorUtils;
import typesystem.SimpleType;

public final class UnresolvedClassProvider extends Lambda<SimpleType> implements Function0<SimpleType> {
    public final ClassId classId;

    public UnresolvedClassProvider(ClassId classId) {
        super(0);
        this.classId = classId;
    }

    @Override
    public final SimpleType invoke() {
        StringBuilder builder = StringBuilders.newBuilder("Unresolved java class ");
        builder.append(this.classId.asString());
        return ErrorUtils.createErrorType(builder.toString());
    }
}
