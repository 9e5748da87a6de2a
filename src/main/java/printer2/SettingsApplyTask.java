package printer2;

import java.util.Hashtable;

/**
 * A task that performs no work.
 */
public class SettingsApplyTask implements Runnable {
    
    /**
     * Initializes the task.
     * @param printer The printer interface
     * @param newValues The settings values
     */
    public SettingsApplyTask(PrinterDriver printer, Hashtable<String, String> newValues) {
    }
    
    /**
     * Does nothing.
     */
    public void run() {
    }
}
