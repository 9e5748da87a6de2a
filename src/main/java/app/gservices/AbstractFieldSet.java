/*
 * Abstract base that extends m0_2 and implements m1_2, passing null to the superclass constructor.
 */
package app.gservices;

public abstract class AbstractFieldSet extends com.google.android.gms.internal.measurement.m0_2
        implements com.google.android.gms.internal.measurement.m1_2 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractFieldSet() {
        super(null);
    }
}
