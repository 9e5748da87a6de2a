/*
 * Singleton supplier of TestFlagValues. One TestFlags instance is wrapped in an InstanceSupplier
 * and passed through v2_2.b, and getFlags returns the supplier's result cast to TestFlagValues.
 */
package app.gservices;

public final class TestFlagProvider implements LazySupplier {
    public static TestFlagProvider INSTANCE = new TestFlagProvider();
    public final LazySupplier<TestFlagValues> flags;

    public TestFlagProvider() {
        TestFlags testFlags = new TestFlags();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(testFlags);
        this.flags = com.google.android.gms.internal.measurement.v2_2.b(instanceSupplier);
    }

    @Override
    public final Object getFlags() {
        return (TestFlagValues) this.flags.getFlags();
    }
}
