// Stand-in for the measurement SDK's shaded collection base that AbstractFieldSet extends; it
// keeps the object it was built with.
package com.google.android.gms.internal.measurement;

public abstract class m0_2 {
    public final Object owner;

    protected m0_2(Object owner) {
        this.owner = owner;
    }
}
