package printer2;

/**
 * The printer driver's log level as other packages read it (the same value as Logger2.logLevel).
 */
public final class PrinterLog {

    public static final int logLevel = Logger2.logLevel;

    private PrinterLog() {
    }
}
