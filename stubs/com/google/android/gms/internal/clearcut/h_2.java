// Stand-in for the clearcut SDK's shaded protobuf ExtensionSchema: the schema type that
// app/proto's ExtensionSchemas holds for lite and full messages.
package com.google.android.gms.internal.clearcut;

public abstract class h_2<T> {
    /** Whether the message carries extensions this schema handles. */
    public abstract boolean hasExtensions(Object message);
}
