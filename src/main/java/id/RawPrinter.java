package id;

/**
 * A printer link that takes raw bytes: the SimplyPrint Pro client, driven by PrinterDriver.
 */
public interface RawPrinter {

    /**
     * @return 0 when the printer can print, -1 on a link error, -2 no paper, -4 cover open
     */
    int checkStatus();

    /**
     * @return the number of bytes written, or -1 when the link is down
     */
    int write(byte[] data);

    /**
     * @return the number of bytes read into buffer (0 when nothing is waiting), or -1 when the link is down
     */
    int read(byte[] buffer);

    void close();
}
