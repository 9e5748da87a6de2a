package printer2;

/**
 * Launches the print job.
 */
public class PrintDataLoader implements Runnable {
    
    public final PrinterDriver printer;
    
    /**
     * Initializes the print job.
     * @param driver The printer interface
     */
    public PrintDataLoader(PrinterDriver driver) {
        printer = driver;
    }
    
    /**
     * Splits the pending input into chunks and starts sending them,
     * unless the printer runs in SIMPLYPRINTPRO mode.
     */
    public void run() {
        byte[] input = printer.lastInput;
        if ((input != null) && (input.length > 0)) {
            if (printer.mode != PrinterDriver.PrinterMode.SIMPLYPRINTPRO) {
                if ((input != null) && (input.length != 0)) {
                    printer.pendingData = input;
                    printer.chunkIndex = 0;
                    printer.chunkCount = ((int)Math.ceil(((double)input.length) / 1000.0));
                    printer.sendNextChunk();
                }
                else {
                    printer.reportError(PrinterDriver.ErrorCode.INPUT_INVALID, "");
                }
            }
            printer.lastInput = null;
        }
    }
}
