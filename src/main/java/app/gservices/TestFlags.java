/*
 * Defines test flags of boolean, double, long and string kinds under the measurement phenotype
 * URI, each with its own default. Every getter reads its flag's current value through Flag.get and
 * unboxes it.
 */
package app.gservices;

public final class TestFlags implements TestFlagValues {
    public static final Flag<Boolean> booleanFlag;
    public static final Flag<Double> doubleFlag;
    public static final Flag<Long> intFlag;
    public static final Flag<Long> longFlag;
    public static final Flag<String> stringFlag;

    static {
        Logger2 logger2 = new Logger2(PhenotypeUris.buildUri("com.google.android.gms.measurement"));
        booleanFlag = logger2.createBooleanFlag("measurement.test.boolean_flag", false);
        // Reading Flag.lock makes Flag's class initialize before the double flag is built directly
        // as a Request.
        Object lock = Flag.lock;
        doubleFlag = new Request(logger2, "measurement.test.double_flag", -3.0d);
        // intFlag is created as a long flag with default -2, so getIntFlag returns a long.
        intFlag = logger2.createLongFlag("measurement.test.int_flag", -2);
        longFlag = logger2.createLongFlag("measurement.test.long_flag", -1);
        stringFlag = logger2.createStringFlag("measurement.test.string_flag", "---");
    }

    @Override
    public final boolean getBooleanFlag() {
        return ((Boolean) booleanFlag.get()).booleanValue();
    }

    @Override
    public final double getDoubleFlag() {
        return ((Double) doubleFlag.get()).doubleValue();
    }

    @Override
    public final long getIntFlag() {
        return ((Long) intFlag.get()).longValue();
    }

    @Override
    public final long getLongFlag() {
        return ((Long) longFlag.get()).longValue();
    }

    @Override
    public final String getStringFlag() {
        return (String) stringFlag.get();
    }
}
