package printer2;

/**
 * Logs the bytes of a print job as they are handed to the driver.
 */
public final class PacketLog {

    private PacketLog() {
    }

    public static void log(byte[] data) {
        Logger2.log("print: " + (data == null ? "null" : data.length + " bytes " + PrinterHolder.toHex(data)));
    }
}
