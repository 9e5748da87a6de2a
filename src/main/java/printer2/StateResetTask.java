package printer2;

/**
 * A task that performs no work.
 */
public class StateResetTask implements Runnable {
    
    /**
     * Initializes the task.
     * @param driver The printer interface
     */
    public StateResetTask(PrinterDriver driver) {
    }
    
    /**
     * Does nothing.
     */
    public void run() {
    }

}
