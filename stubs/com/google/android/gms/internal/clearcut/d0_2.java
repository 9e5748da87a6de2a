// Stand-in for the clearcut SDK's shaded protobuf UnsafeUtil flags (Unsafe array and buffer
// access). Nothing here offers Unsafe access, so both read false and Utf8Utils takes the plain
// processor.
package com.google.android.gms.internal.clearcut;

public final class d0_2 {
    public static final boolean e = false;
    public static final boolean f = false;

    private d0_2() {
    }
}
