package debug;

import logging.Logger2;

/**
 * Debug trace of the devices and states the printer driver goes through.
 */
public final class UsbHelper {

    private UsbHelper() {
    }

    public static void log(Object value) {
        Logger2.tag("UsbHelper").d("%s", value);
    }
}
