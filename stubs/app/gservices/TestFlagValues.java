// Stand-in for the measurement SDK's test-flags interface that TestFlags implements.
package app.gservices;

public interface TestFlagValues {
    boolean getBooleanFlag();

    double getDoubleFlag();

    long getIntFlag();

    long getLongFlag();

    String getStringFlag();
}
