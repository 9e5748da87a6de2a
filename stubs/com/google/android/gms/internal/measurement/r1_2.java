// Stand-in for the measurement SDK's shaded protobuf AbstractMessageLite: the message base between
// MessageLite (h2_2) and GeneratedMessageLite (e2_2).
package com.google.android.gms.internal.measurement;

public abstract class r1_2 implements h2_2 {
}
