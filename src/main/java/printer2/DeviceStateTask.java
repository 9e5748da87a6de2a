package printer2;

/**
 * A task that performs no work.
 */
public class DeviceStateTask implements Runnable {
    
    /**
     * Initializes the task.
     * @param printer The printer interface
     */
    public DeviceStateTask(PrinterDriver printer) {
    }
    
    /**
     * Does nothing.
     */
    public void run() {
    }
}
