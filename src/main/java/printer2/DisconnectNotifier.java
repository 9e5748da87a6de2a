package printer2;

/**
 * Signals printer disconnection.
 */
public class DisconnectNotifier implements Runnable {
    
    public final Connection connection;

    /**
     * Initializes the printer disconnection task.
     * @param comm The communication driver
     */
    public DisconnectNotifier(Connection comm) {
        connection = comm;
    }
    
    /**
    * Signals disconnection through the connection.
    */
    public void run() {
        connection.notifyError(PrinterDriver.ErrorNotification.NotifyOnBTv2Disconnected);
    }
}
