package printer2;

/**
 * Records the opcode of received commands and optionally acknowledges them.
 */
public class StatusHandler extends Object {
    
    public byte status;
    public PrinterDriver printer;
    
    /**
     * Initializes the status detector.
     * @param driver : The printer interface
     */
    public StatusHandler(PrinterDriver driver) {
        printer = driver;
    }
    
    /**
     * Stores the opcode of the received command and, if requested,
     * sends a short command with that opcode back.
     * @param info : The received command
     * @param notify : True if a device notification is required
     */
    public final void applyStatus(ExtendedCommand info, boolean notify) {
        status = info.opcode;
        if (notify)
            printer.sendPacket(new ShortCommand(status, (byte)0x0));
    }
}
