package printer2;

/**
 * Runs on the main handler once the printer has acknowledged a reset: the driver is free again.
 */
public class ResetCompleteTask implements Runnable {

    public final PrinterDriver printer;

    public ResetCompleteTask(PrinterDriver driver) {
        printer = driver;
    }

    public void run() {
        printer.state = PrinterDriver.DriverState.IDLE;
    }
}
