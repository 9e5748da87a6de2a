// Stand-in for the clearcut SDK's shaded protobuf ExtensionSchemaLite: lite messages, which carry
// extensions only when they are extendable builders (not in this source).
package com.google.android.gms.internal.clearcut;

public final class i_2 extends h_2<Object> {
    @Override
    public boolean hasExtensions(Object message) {
        return false;
    }
}
