// Stand-in for the measurement SDK's shaded protobuf MessageLite: e() is toBuilder, giving the
// app/gservices builder type MutableMessage.
package com.google.android.gms.internal.measurement;

import app.gservices.MutableMessage;

public interface h2_2 {
    MutableMessage e();
}
