/*
 * Static helpers for the message code: UTF-8 and empty-array constants, a type-checked merge of
 * two messages through a builder, and the hash codes that Boolean and Long use.
 */
package app.gservices;

import app.proto.zzij;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class Bytes {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        Charset.forName("ISO-8859-1");
        byte[] bArr = EMPTY_BYTES;
        ByteBuffer.wrap(bArr);
        // Bounds check for reading the empty buffer.
        int length = bArr.length;
        try {
            if (length < 0) {
                throw zzij.b();
            }
            if (0 + length > Integer.MAX_VALUE) {
                throw zzij.a();
            }
        } catch (zzij e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Gets a mutable copy of obj through e() and uses it as an e2_2 builder. It merges obj2 in
     * with c and returns the result of h(). obj2 must be an instance of the builder's a class;
     * otherwise IllegalArgumentException is thrown before anything is merged.
     */
    public static Object mergeMessages(Object obj, Object obj2) {
        MutableMessage mutableMessage = ((com.google.android.gms.internal.measurement.h2_2) obj).e();
        com.google.android.gms.internal.measurement.h2_2 other = (com.google.android.gms.internal.measurement.h2_2) obj2;
        MessageBuilderBase builderBase = (MessageBuilderBase) mutableMessage;
        builderBase.getClass();
        com.google.android.gms.internal.measurement.e2_2.b_2 builder =
                (com.google.android.gms.internal.measurement.e2_2.b_2) builderBase;
        boolean isInstance = builder.a.getClass().isInstance(other);
        String str = "mergeFrom(MessageLite) can only merge messages of the same type.";
        if (isInstance) {
            return builder.c((com.google.android.gms.internal.measurement.e2_2)
                    (com.google.android.gms.internal.measurement.r1_2) other).h();
        }
        throw new IllegalArgumentException(str);
    }

    /**
     * Same values as Boolean.hashCode.
     */
    public static int hashBoolean(boolean z) {
        return z ? 1231 : 1237;
    }

    /**
     * Folds the high half into the low half, as Long.hashCode does: for (1L << 32) | 5 the result
     * is 5 ^ 1 = 4.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }
}
