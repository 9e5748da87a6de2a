package ee;

/**
 * ESC/POS commands that the printer-with-reader controller sends.
 */
public final class PrinterCommands {

    /** ESC @: initialize the printer. */
    public static final byte[] INIT_COMMAND = {0x1B, 0x40};
    /** DLE ENQ 2: recover from an error and clear the buffers. */
    public static final byte[] RESET_COMMAND = {0x10, 0x05, 0x02};
    /** LF: ends a command sequence. */
    public static final byte[] END_COMMAND = {0x0A};
    /** DLE EOT 1: printer status. */
    public static final byte[] STATUS_REQUEST = {0x10, 0x04, 0x01};
    /** GS I 67: model name. */
    public static final byte[] QUERY_MODEL = {0x1D, 0x49, 0x43};
    /** GS I 65: firmware version. */
    public static final byte[] QUERY_VERSION_1 = {0x1D, 0x49, 0x41};
    /** GS I 66: maker name. */
    public static final byte[] QUERY_VERSION_2 = {0x1D, 0x49, 0x42};

    private PrinterCommands() {
    }
}
