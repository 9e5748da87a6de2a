// Stand-in for the measurement SDK's shaded marker interface that AbstractFieldSet implements.
package com.google.android.gms.internal.measurement;

public interface m1_2 {
}
