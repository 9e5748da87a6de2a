package printer2;

/**
 * Assigns the new print status.
 */
public class StateAssignTask implements Runnable {

    public final PrinterDriver owner;

    public final PrinterDriver.PrintStatus state;

    /**
     * Initializes the driver reference.
     * @param driver : The printer interface
     * @param status : The new status
     */
    public StateAssignTask(PrinterDriver driver, PrinterDriver.PrintStatus status) {
        owner = driver;
        state = status;
    }
    
    /**
     * Assigns the new print status to the driver.
     */
    public void run() {
        owner.printStatus = state;
    }
}
