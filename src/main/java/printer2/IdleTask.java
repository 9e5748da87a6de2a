package printer2;

/**
 * A task that performs no work.
 */
public class IdleTask implements Runnable {
    
    /**
     * Initializes the task.
     * @param printer The driver interface
     */
    public IdleTask(PrinterDriver printer) {
    }

    /**
     * Does nothing.
     */
    public void run() {
    }
}
