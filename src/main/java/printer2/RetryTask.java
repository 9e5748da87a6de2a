package printer2;

/**
 * Resends the pending command after a timeout, or reports the timeout
 * once the retries are used up.
 */
public class RetryTask implements Runnable {
 
    public final Connection connection;

    /**
     * Initializes the retry task.
     * @param communicator The connection driver
     */
    public RetryTask(Connection communicator) {
        connection = communicator;
    }
    
    /**
     * Retries the pending command or reports the timeout and closes the connection.
     */
    public void run() {
        connection.cancelTimeout();
        if (connection.retryCount < 4) {
            connection.retryCount++;
            if (connection.pending != null)
                Connection.send(connection, connection.pending);
            return;
        }
        connection.driver.reportError(PrinterDriver.ErrorCode.TIMEOUT, "");
        connection.close();
    }
}
